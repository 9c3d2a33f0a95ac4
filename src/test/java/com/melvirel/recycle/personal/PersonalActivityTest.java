/*
 * Exercises PersonalActivity: it shows the agent's profile, edits text fields, sex and city, and
 * uploads a customer avatar from the album and from the camera. Text edits go through
 * ModifyPersonalActivity and other edits through dialogs. Each edit is confirmed on screen after a
 * pause and resume, and again in backend.state, which user reads under its lock. Avatar checks
 * compare the bytes the backend stored with the local file, then wait for the loader to show the
 * new address on both the profile and the mine tab.
 */
package com.melvirel.recycle.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.city.utils.XMLParseUtil;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.constant.TabHostConstants;
import com.melvirel.recycle.main.MainActivity;
import com.melvirel.recycle.view.ChooseCityDialog;
import com.nhdata.common.utils.FileUtils;
import com.nhdata.common.utils.LoadingUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import backend.Data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalActivityTest extends AppTestCase {

    /**
     * findFirst().get() throws, failing the test, when no user has the phone.
     */
    private Data.User user(String phone) {
        synchronized (backend.state) {
            return backend.state.users.stream().filter(u -> u.phone.equals(phone)).findFirst().get();
        }
    }

    /**
     * setup takes the screen to resumed. The test then waits for a non-empty nickname because the
     * profile fills in later.
     */
    private static ActivityController<PersonalActivity> openProfile() {
        ActivityController<PersonalActivity> c = Robolectric.buildActivity(PersonalActivity.class).setup();
        waitFor("the profile", () -> text(c.get(), R.id.tv_nickname).length() > 0);
        return c;
    }

    /**
     * Returns the resource id the star's background drawable was created from.
     */
    private static int star(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTheProfileAndSavesEachEdit() {
        login(AGENT_PHONE, PASSWORD);
        ActivityController<PersonalActivity> c = openProfile();
        PersonalActivity p = c.get();
        assertEquals("我的资料", text(p, R.id.title));
        assertEquals("代理商", text(p, R.id.tv_usertype));
        assertEquals("李代理", text(p, R.id.tv_nickname));
        assertEquals("男", text(p, R.id.tv_sex));
        assertEquals(AGENT_PHONE, text(p, R.id.tv_phone));
        assertEquals("lidaili@example.com", text(p, R.id.tv_email));
        assertEquals("北京", text(p, R.id.tv_city));
        assertEquals("北京市海淀区学院路35号", text(p, R.id.tv_address));
        assertEquals("100083", text(p, R.id.tv_postcode));
        assertEquals("手机回收、数码回收", text(p, R.id.tv_mainbusiness));
        assertEquals("北京海淀区上门回收", text(p, R.id.tv_marketing_info));
        assertEquals(View.VISIBLE, p.findViewById(R.id.rl_marketing_info).getVisibility());
        int[] stars = {R.id.img_start_1, R.id.img_start_2, R.id.img_start_3, R.id.img_start_4, R.id.img_start_5};
        for (int i = 0; i < 5; i++) {
            // The agent has four yellow stars and one out, so index 4 alone expects the out star.
            assertEquals(i < 4 ? R.drawable.mark_star_yellow_01 : R.drawable.mark_star_is_out, star(p, stars[i]));
        }

        // Each row holds the layout id name, the MODIFY_KEY value, the label used in the title and
        // the empty-field toast, and the new value.
        String[][] rows = {{"ll_nickname", "name", "昵称", "李老板"}, {"ll_email", "email", "邮箱", "li@example.com"},
                {"ll_address", "address", "地址", "北京市西城区1号"}, {"rl_mainbusiness", "mainBusiness", "主营业务", "平板回收"},
                {"rl_marketing_info", "marketingInfo", "营销活动", "满千送百"}};
        int[] shown = {R.id.tv_nickname, R.id.tv_email, R.id.tv_address, R.id.tv_mainbusiness, R.id.tv_marketing_info};
        for (int i = 0; i < rows.length; i++) {
            String old = text(p, shown[i]);
            // getIdentifier turns the row's id name into its resource id at runtime.
            p.findViewById(p.getResources().getIdentifier(rows[i][0], "id", p.getPackageName())).performClick();
            Intent next = shadowOf(p).getNextStartedActivity();
            assertEquals(rows[i][1], next.getStringExtra("MODIFY_KEY"));
            ModifyPersonalActivity m = start(next, ModifyPersonalActivity.class);
            assertEquals("修改" + rows[i][2], text(m, R.id.title));
            assertEquals(old, text(m, R.id.et_modify));
            ((EditText) m.findViewById(R.id.et_modify)).setText("");
            // An empty value is refused with the label's toast, and the edit screen stays open.
            m.findViewById(R.id.btn_sure).performClick();
            assertEquals(rows[i][2] + "不能为空", ShadowToast.getTextOfLatestToast());
            ((EditText) m.findViewById(R.id.et_modify)).setText(rows[i][3]);
            m.findViewById(R.id.btn_sure).performClick();
            waitFor("saved", m::isFinishing);
            // Resuming the profile reloads it, so the new value appears without reopening the
            // screen.
            c.pause().resume();
            final int id = shown[i];
            final String want = rows[i][3];
            waitFor(rows[i][1] + " shown", () -> want.equals(text(p, id)));
        }
        Data.User u = user(AGENT_PHONE);
        assertEquals(Arrays.asList("李老板", "li@example.com", "北京市西城区1号", "平板回收", "满千送百"),
                Arrays.asList(u.name, u.email, u.address, u.mainBusiness, u.marketingInfo));
        // Saving the name also updates the cached login info.
        assertEquals("李老板", LoginInfoCache.get(p).getName());

        p.findViewById(R.id.ll_sex).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor("sex shown", () -> "女".equals(text(p, R.id.tv_sex)));
        assertEquals("女", user(AGENT_PHONE).sex);

        p.findViewById(R.id.ll_city).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ChooseCityDialog);
        int shanghai = 0;
        // Finds the list position of province id 2 instead of assuming one. The loop fails with an
        // index error if that id is absent.
        while (XMLParseUtil.provinces.get(shanghai).getProvinceId() != 2) {
            shanghai++;
        }
        ((ListView) d.findViewById(R.id.provinceLV)).performItemClick(null, shanghai, 0);
        d.findViewById(R.id.chooseCityOk).performClick();
        waitFor("city shown", () -> "上海".equals(text(p, R.id.tv_city)));
        assertEquals(2, user(AGENT_PHONE).cityId);
    }

    private static void writeImage(File f, String type) throws Exception {
        f.getParentFile().mkdirs();
        // Creates parent folders and writes an 8x8 RGB image in the given format.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), type, f);
    }

    private void assertAvatar(MainActivity main, ActivityController<MainActivity> mc, PersonalActivity p, File sent)
            throws Exception {
        Data.User u = user(CUSTOMER_PHONE);
        synchronized (backend.state) {
            // The stored bytes equal the local file, so the upload sent the image unchanged.
            assertArrayEquals(Files.readAllBytes(sent.toPath()), backend.state.files.get(u.image));
        }
        // The avatar address is backend.url() joined directly to the stored image path.
        String url = backend.url() + u.image;
        waitFor("the new avatar on the profile", () -> LoginActivityTest.loadedFrom(p.findViewById(R.id.img_head), url));
        mc.pause().resume();
        ImageView mine = main.findViewById(R.id.img_icon_user);
        waitFor("the new avatar on the mine tab", () -> LoginActivityTest.loadedFrom(mine, url));
    }

    /** Takes a photo with the camera and waits for the question whether to use it. */
    private static File takePhoto(ActivityController<PersonalActivity> pc) throws Exception {
        PersonalActivity p = pc.get();
        // Entry 0 of the head dialog opens the camera. The test writes the photo itself to the
        // EXTRA_OUTPUT path and then returns RESULT_OK.
        p.findViewById(R.id.ll_head).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writeImage(photo, "jpg");
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
        // The confirm question appears after the resume, so the test waits for a dialog other than
        // the one recorded before.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        pc.pause().resume();
        waitFor("the confirm dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return photo;
    }

    @Test
    public void uploadsAnAvatarFromTheAlbumAndFromTheCamera() throws Exception {
        login(CUSTOMER_PHONE, PASSWORD);
        // Two images and a text file are seeded. The album shows a count of 2, so the text file is
        // left out.
        String sd = FileUtils.getSDCradPath();
        File jpg = new File(sd + "/DCIM/Camera/a.jpg");
        writeImage(jpg, "jpg");
        writeImage(new File(sd + "/Melvirel/Photo/b.png"), "png");
        Files.write(new File(sd + "/DCIM/notes.txt").toPath(), new byte[] {1});

        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        main.findViewById(TabHostConstants.TAB_RADIOID_ARRAY[3]).performClick();
        waitFor("the mine tab", () -> main.findViewById(R.id.ll_userinfo) != null);
        main.findViewById(R.id.ll_userinfo).performClick();
        ActivityController<PersonalActivity> pc =
                Robolectric.buildActivity(PersonalActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PersonalActivity p = pc.get();
        waitFor("the profile", () -> "张三".equals(text(p, R.id.tv_nickname)));
        String before = user(CUSTOMER_PHONE).image;

        p.findViewById(R.id.ll_head).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        PhotoActivity album = start(shadowOf(p).getNextStartedActivity(), PhotoActivity.class);
        assertEquals("相册", text(album, R.id.title));
        GridView grid = album.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // The adapter's order is not fixed, so the position is found by comparing the item with
        // the jpg File.
        int at = grid.getAdapter().getItem(0).equals(jpg) ? 0 : 1;
        grid.getAdapter().getView(at, null, grid).findViewById(R.id.img_photo).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("上传成功");
        assertTrue(album.isFinishing());
        assertNotEquals(before, user(CUSTOMER_PHONE).image);
        pc.pause().resume();
        assertAvatar(main, mc, p, jpg);
        String first = user(CUSTOMER_PHONE).image;

        takePhoto(pc);
        // Cancelling the camera photo must not show the confirm question again after the next
        // resume. The test waits for the loading dialog to close first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        pc.pause().resume();
        waitFor("the profile", () -> LoadingUtils.loadingDialog == null);
        assertSame("a cancelled photo is not offered again", last, ShadowAlertDialog.getLatestAlertDialog());
        File photo = takePhoto(pc);
        // The reset stops the first upload's success toast from satisfying the wait for the
        // second.
        ShadowToast.reset();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("上传成功");
        assertNotEquals(first, user(CUSTOMER_PHONE).image);
        assertAvatar(main, mc, p, photo);
    }
}
