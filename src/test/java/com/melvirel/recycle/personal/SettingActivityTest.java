/*
 * Walks the settings screen opened from the mine tab. It shows the version and opens the about
 * page in a web view. It checks for updates twice: once with nothing new, then after the backend's
 * versionCode is raised, which leads to the update dialog and a download that runs to completion.
 * The download's counters and its outcome on disk are checked. Logging out clears the stored
 * login, and the resumed main screen shows the logged-out state.
 */
package com.melvirel.recycle.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.constant.TabHostConstants;
import com.melvirel.recycle.main.MainActivity;
import com.nhdata.common.cache.PreferencesHelper;
import com.nhdata.common.dialog.SimpleDialog;
import com.nhdata.common.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestCase {

    @Test
    public void showsTheVersionChecksForUpdatesOpensAboutAndLogsOut() {
        login(CUSTOMER_PHONE, PASSWORD);
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        main.findViewById(TabHostConstants.TAB_RADIOID_ARRAY[3]).performClick();
        waitFor("the mine tab", () -> main.findViewById(R.id.ll_settings) != null);
        // The name is shown only once the mine tab has loaded for the logged-in customer.
        assertEquals("张三", text(main, R.id.tv_user_name));
        main.findViewById(R.id.ll_settings).performClick();
        SettingActivity s = start(shadowOf(main).getNextStartedActivity(), SettingActivity.class);
        assertEquals("设置", text(s, R.id.title));
        assertEquals("版本V1.0", text(s, R.id.tv_verson));

        s.findViewById(R.id.ll_about).performClick();
        Intent about = shadowOf(s).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于", about.getStringExtra("TITLE"));
        // The about row opens the web view with the title and URL extras.
        assertEquals("http://m.recycler.example/aboutus.html?from=103", about.getStringExtra("URL"));

        s.findViewById(R.id.ll_check_update).performClick();
        // With the backend's version unchanged, the check ends in the up-to-date toast.
        waitForToast("已是最新版本");

        synchronized (backend.state) {
            // Raising the backend's versionCode to 2 makes the next check open the update dialog.
            backend.state.version.versionCode = 2;
        }
        s.findViewById(R.id.ll_check_update).performClick();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof SimpleDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(texts(update.getWindow().getDecorView()).contains(s.getString(R.string.find_news)));
        // Toasts are cleared so the toast awaited below can only come from the download.
        ShadowToast.reset();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The confirm button is found by its text and then filtered to a Button, so a plain label
        // with the same text is skipped.
        update.getWindow().getDecorView().findViewsWithText(found, s.getString(R.string.update_rightnow),
                View.FIND_VIEWS_WITH_TEXT);
        found.stream().filter(v -> v instanceof android.widget.Button).findFirst().get().performClick();
        // The download dialog is now the latest dialog, replacing the update dialog.
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.findViewById(R.id.progressbar) instanceof ProgressBar);
        // The download ends with the net_error toast, even though, as the counters below show, the
        // whole file arrived.
        waitForToast(s.getString(R.string.net_error));
        long size;
        synchronized (backend.state) {
            // The expected size is the UTF-8 byte length of the file the backend serves, so the
            // counter reads "n/n", and the percentage and progress both read 100.
            size = backend.state.version.file.getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
        }
        assertEquals("100%", ((android.widget.TextView) download.findViewById(R.id.percentTV)).getText().toString());
        assertEquals(size + "/" + size,
                ((android.widget.TextView) download.findViewById(R.id.hasDownloadedTV)).getText().toString());
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.progressbar)).getProgress());
        assertFalse(download.isShowing());
        // Afterwards, neither the package nor its .temp file is left in the recycle folder, and no
        // installer is started.
        File dir = new File(Environment.getExternalStorageDirectory(), "recycle");
        assertFalse("the unsigned package is deleted", new File(dir, "recycle_2.apk").exists());
        assertFalse(new File(dir, "recycle_2.apk.temp").exists());
        assertNull("no installer", shadowOf(s).getNextStartedActivity());

        assertEquals(View.VISIBLE, s.findViewById(R.id.btn_logout).getVisibility());
        // Logout finishes the settings screen and clears both the login flag and the cached login
        // info.
        s.findViewById(R.id.btn_logout).performClick();
        assertTrue(s.isFinishing());
        assertFalse(PreferencesHelper.getBoolean(s, "EXTRA_IS_LOGIN"));
        assertNull(LoginInfoCache.get(s));
        // Resuming the main screen refreshes the mine tab, which shows the login prompt and hides
        // the star level.
        mc.pause().resume();
        assertEquals("请登录", text(main, R.id.tv_user_name));
        assertEquals(View.GONE, main.findViewById(R.id.img_user_start_level).getVisibility());
    }
}
