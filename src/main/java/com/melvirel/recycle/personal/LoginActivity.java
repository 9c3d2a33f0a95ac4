/*
 * Logs the user in with a phone number and password, and links to CheckSMSCodeActivity for
 * registration or password recovery. login() posts the form only after checkSubmit accepts it. On
 * success it stores a logged-in flag in preferences and the returned login content in
 * LoginInfoCache, the cache that HandleOrderActivity reads before submitting, and then closes.
 */
package com.melvirel.recycle.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.constant.PreferencesConst;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.data.LoginInfoData;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.cache.PreferencesHelper;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;
import com.nhdata.common.utils.MathUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：登录
 */
public class LoginActivity extends BiActivity implements View.OnClickListener {

    Button btn_login;
    EditText et_phone;//手机号码
    EditText et_pwd;//密码
    TextView tv_register;//注册
    TextView tv_forget_pwd;//忘记密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        ((TextView) findViewById(R.id.title)).setText("用户登录");
        ((ImageView) findViewById(R.id.back)).setOnClickListener(this);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tv_forget_pwd.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                register();
                break;
            case R.id.tv_forget_pwd:
                getpwd();
                break;
        }
    }

    /**
     * Posts the form only when checkSubmit passes; the HTTP helper shows a dialog while the
     * request runs.
     */
    private void login() {
        if (checkSubmit()) {
            Map<String, String> params = new HashMap<String, String>();
            String url = "https://srv.app.example/mobileUserlogin";
            params.put("userId", et_phone.getText().toString());
            params.put("passwd", et_pwd.getText().toString());
            MelviRelHttpUtils.postWithDialog(this, url, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastView.show(LoginActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
                }

                @Override
                public void onSuccess(ResponseInfo<String> result) {
                    LoginInfoData data = GsonUtils.toObject(result.result, LoginInfoData.class);
                    if (data.checkMsgCode()) {
                        // A good message code with no content stores nothing, and the screen stays
                        // open with no message.
                        if (data.getContent() != null) {
                            PreferencesHelper.save(LoginActivity.this, PreferencesConst.EXTRA_IS_LOGIN, true);
                            // The content is saved as JSON; LoginInfoCache.get later returns it,
                            // and until then it returns null, which counts as logged out.
                            LoginInfoCache.save(LoginActivity.this, GsonUtils.toJson(data.getContent()));
                            ToastView.show(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT);
                            finish();

                        }

                    } else {
                        ToastView.show(LoginActivity.this, data.getMsgDesc(), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * Accepts an 11-character numeric phone value that starts with 13, 15 or 18, plus a non-empty
     * password. An 11-digit value starting with 17, or a 10-digit value, gets the phone message
     * and the phone field takes focus.
     */
    private boolean checkSubmit() {
        boolean result = false;
        if (MathUtils.isNumeric(et_phone.getText().toString()) && et_phone.getText().toString().length()==11) {
            if (!et_phone.getText().toString().startsWith("13") && !et_phone.getText().toString().startsWith("15") && !et_phone.getText().toString().startsWith("18")) {
                ToastView.show(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
                et_phone.requestFocus();
            } else if (et_pwd.getText().length() <= 0) {
                ToastView.show(this, "请输入密码", Toast.LENGTH_SHORT);
                et_pwd.requestFocus();
            } else
                result = true;
        } else {
            ToastView.show(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
            et_phone.requestFocus();
        }
        return result;
    }

    /**
     * Opens the SMS code screen with CODE_TYPE 1 and passes on the typed phone only when
     * MathUtils.isPhoneNum accepts it.
     */
    private void getpwd() {
        Intent intent = new Intent();
        intent.setClass(this, CheckSMSCodeActivity.class);
        intent.putExtra("CODE_TYPE", 1);
        if(MathUtils.isPhoneNum(et_phone.getText().toString())) {
            intent.putExtra("PHONE", et_phone.getText().toString());
        }
        startActivity(intent);
    }

    private void register() {
        Intent intent = new Intent();
        intent.setClass(this, CheckSMSCodeActivity.class);
        // CODE_TYPE 2 marks the SMS code screen as registration, against 1 for password recovery
        // in getpwd.
        intent.putExtra("CODE_TYPE", 2);
        startActivity(intent);
    }
}
