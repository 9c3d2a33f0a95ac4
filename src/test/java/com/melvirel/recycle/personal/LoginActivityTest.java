/*
 * Covers login, registration, password reset and closing the code screen early, all against the
 * fake backend. The helpers type into an EditText, clear old toasts before a click and wait for
 * the expected one, and look a user up in backend.state under its lock. Each flow moves between
 * screens by taking the Intent the Robolectric shadow recorded and starting it, so every check
 * runs on the screen the app would open next. loadedFrom is shared with PersonalActivityTest to
 * tell a downloaded avatar from a resource drawable.
 */
package com.melvirel.recycle.personal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvirel.recycle.AppTestCase;
import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.constant.TabHostConstants;
import com.melvirel.recycle.main.MainActivity;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.nhdata.common.cache.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestCase {

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(android.app.Activity a, int id, String toast) {
        // Without the reset, a toast left from an earlier click with the same text could satisfy
        // waitForToast at once.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitForToast(toast);
    }

    /**
     * Scans under the backend.state lock and returns null when no user has that phone.
     */
    private Data.User user(String phone) {
        synchronized (backend.state) {
            for (Data.User u : backend.state.users) {
                if (u.phone.equals(phone)) {
                    return u;
                }
            }
        }
        return null;
    }

    @Test
    public void logsInAndTheMineTabShowsTheAccount() {
        // The activity is built through a controller so it can later be paused and resumed, which
        // makes the mine tab reload the account.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        main.findViewById(TabHostConstants.TAB_RADIOID_ARRAY[3]).performClick();
        waitFor("the mine tab", () -> main.findViewById(R.id.ll_userinfo) != null);
        // Tapping the account row while logged out starts LoginActivity.
        main.findViewById(R.id.ll_userinfo).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = start(next, LoginActivity.class);

        // These are a ten-digit number, an eleven-digit number starting 12, and one containing a
        // letter. All three get the same toast.
        for (String bad : new String[] {"1380000000", "12800000001", "1380000000a"}) {
            type(login, R.id.et_phone, bad);
            click(login, R.id.btn_login, "请输入正确的手机号码");
        }
        type(login, R.id.et_phone, CUSTOMER_PHONE);
        click(login, R.id.btn_login, "请输入密码");
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login, "密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.btn_login, "登录成功");
        assertTrue(login.isFinishing());
        // Only two login requests are recorded: the wrong password and the right one. So the bad
        // phones and the empty password never reached the backend. Each recorded call starts with
        // POST https and does not contain passwd.
        List<String> sent = calls("mobileUserlogin");
        assertEquals(2, sent.size());
        for (String call : sent) {
            assertTrue(call, call.startsWith("POST https ") && !call.contains("passwd"));
        }

        // Login stores the flag and a key, and the backend maps that key back to the customer's
        // phone.
        assertTrue(PreferencesHelper.getBoolean(main, "EXTRA_IS_LOGIN"));
        LoginInfoContent info = LoginInfoCache.get(main);
        synchronized (backend.state) {
            assertEquals(CUSTOMER_PHONE, backend.state.keys.get(info.getKey()));
        }
        // Pause and resume make the mine tab reload and show the logged-in user.
        c.pause().resume();
        assertEquals("张三", text(main, R.id.tv_user_name));
        assertEquals("积分: 15分", text(main, R.id.tv_user_point));
        View badge = main.findViewById(R.id.img_user_start_level);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge's background must come from the level-3 resource.
        assertEquals(R.drawable.mark_membership_level_3, shadowOf(badge.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, main.findViewById(R.id.ll_my_wallet).getVisibility());
        ImageView avatar = main.findViewById(R.id.img_icon_user);
        waitFor("the avatar", () -> loadedFrom(avatar, backend.url() + "/img/avatar_13800000001.png"));
    }

    /** The image view shows a bitmap the image loader fetched from the address. */
    static boolean loadedFrom(ImageView view, String url) {
        // A drawable counts as loaded when it exists and has no resource id, and when some image
        // loader memory-cache key begins with the address plus an underscore.
        Drawable d = view.getDrawable();
        return d != null && shadowOf(d).getCreatedFromResId() <= 0
                && com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache().keys()
                .stream().anyMatch(k -> k.startsWith(url + "_"));
    }

    @Test
    public void registersANewCustomerWhoThenLogsIn() {
        String phone = "13712345678";
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        CheckSMSCodeActivity sms = start(next, CheckSMSCodeActivity.class);
        // The register path opens the code screen with an empty phone and a visible agreement
        // link.
        assertEquals("", text(sms, R.id.et_phone));
        assertEquals(View.VISIBLE, sms.findViewById(R.id.tv_label_3).getVisibility());
        sms.findViewById(R.id.tv_label_3).performClick();
        assertEquals("注册协议", shadowOf(sms).getNextStartedActivity().getStringExtra("TITLE"));
        type(sms, R.id.et_phone, phone);
        click(sms, R.id.btn_get_code, "获得短信验证码成功");
        // The regex accepts codeType=2 as any query parameter, whether first or later.
        assertTrue(calls("mobileGenerateCheckCode").get(0).matches(".*[?&]codeType=2(&.*)?"));
        // Once the code is sent, the button and the phone field stay disabled while the countdown
        // runs.
        assertFalse(sms.findViewById(R.id.btn_get_code).isEnabled());
        String code;
        synchronized (backend.state) {
            code = backend.state.smsCodes.get(phone);
        }
        assertFalse(sms.findViewById(R.id.et_phone).isEnabled());
        // After three seconds of main-looper time, the countdown label must read a two-digit
        // number from 50 to 59.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Button getCode = sms.findViewById(R.id.btn_get_code);
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("5[0-9]"));

        // Changes only the first digit, so the code keeps its length but is wrong. For example,
        // 123456 becomes 923456, and 923456 becomes 023456.
        type(sms, R.id.et_code, code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1));
        click(sms, R.id.btn_sure, "验证码错误");
        type(sms, R.id.et_code, code);
        click(sms, R.id.btn_sure, "验证成功");
        assertTrue(sms.isFinishing());
        next = shadowOf(sms).getNextStartedActivity();
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());

        // Five characters are too short, and a mismatch clears the second field, which the next
        // assert checks.
        SetPwdActivity pwd = start(next, SetPwdActivity.class);
        type(pwd, R.id.et_pwd_1, "abc12");
        click(pwd, R.id.btn_sure, "请输入至少6位密码");
        type(pwd, R.id.et_pwd_1, "abc123");
        type(pwd, R.id.et_pwd_2, "abc124");
        click(pwd, R.id.btn_sure, "两次密码不一致");
        assertEquals("", text(pwd, R.id.et_pwd_2));
        type(pwd, R.id.et_pwd_2, "abc123");
        click(pwd, R.id.btn_sure, "设置密码成功，请重新登录");
        assertTrue(pwd.isFinishing());
        // Like login, registration is a POST over https whose recorded call lacks passwd.
        String set = calls("mobileRegisterUser").get(0);
        assertTrue(set, set.startsWith("POST https ") && !set.contains("passwd"));

        Data.User u = user(phone);
        assertEquals(1, u.userType);
        // The default name is 用户 followed by the phone's last four digits: 13712345678 gives 5678.
        assertEquals("用户5678", u.name);
        login(phone, "abc123");
        assertEquals("用户5678", LoginInfoCache.get(login).getName());
    }

    @Test
    public void leavingTheCodeScreenBeforeTheCodeIsSentDoesNotCrash() {
        // The screen is destroyed before the code response arrives. The test passes if that
        // response is still handled and its toast appears without a crash.
        ActivityController<CheckSMSCodeActivity> c = Robolectric.buildActivity(CheckSMSCodeActivity.class).setup();
        type(c.get(), R.id.et_phone, CUSTOMER_PHONE);
        c.get().findViewById(R.id.btn_get_code).performClick();
        c.pause().stop().destroy();
        waitForToast("获得短信验证码成功");
    }

    @Test
    public void aForgottenPasswordIsReplaced() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, CUSTOMER_PHONE);
        // The phone typed on the login screen is carried into the code screen.
        login.findViewById(R.id.tv_forget_pwd).performClick();
        CheckSMSCodeActivity sms = start(shadowOf(login).getNextStartedActivity(), CheckSMSCodeActivity.class);
        assertEquals(CUSTOMER_PHONE, text(sms, R.id.et_phone));
        click(sms, R.id.btn_get_code, "获得短信验证码成功");
        synchronized (backend.state) {
            type(sms, R.id.et_code, backend.state.smsCodes.get(CUSTOMER_PHONE));
        }
        click(sms, R.id.btn_sure, "验证成功");
        SetPwdActivity pwd = start(shadowOf(sms).getNextStartedActivity(), SetPwdActivity.class);
        type(pwd, R.id.et_pwd_1, "newpass1");
        type(pwd, R.id.et_pwd_2, "newpass1");
        click(pwd, R.id.btn_sure, "设置密码成功，请重新登录");
        // The user count for the phone stays 1, so a reset replaces the password instead of adding
        // an account.
        assertEquals("newpass1", user(CUSTOMER_PHONE).password);
        synchronized (backend.state) {
            assertEquals(1, backend.state.users.stream().filter(u -> u.phone.equals(CUSTOMER_PHONE)).count());
        }

        // The old password is now rejected and the new one accepted.
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.btn_login, "密码错误");
        type(login, R.id.et_pwd, "newpass1");
        click(login, R.id.btn_login, "登录成功");
    }
}
