/*
 * Resets the login password for a phone number in two steps. getCode asks the server to text a
 * verification code and, on success, starts a countdown on the get-code button. resetPassword then
 * posts the phone, that code and the hashed new password. Both calls use the screen's Retrofit
 * service, run on the io scheduler, report back on the main thread, and show a loading dialog
 * while they run. Nothing here forces the code request to come first; resetPassword only checks
 * that the code field isn't empty.
 */
package com.alrilia.repair.module.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.login.activity.LoginsActivity;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.ToastUtil;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 忘记密码: phone, SMS code (send_mobile_message type "2") and a new login password, sent as md5 to
 * password_reset.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone;
    private EditText et_code;
    private EditText et_new_psd;
    private TextView tv_get_code;
    /**
     * Length handed to startCodeCountdown each time a code is sent; nothing in this class changes
     * it, so each countdown starts from 60.
     */
    private int timeDown = 60;
    /**
     * One Retrofit service per screen, built from the shared factory when the activity is
     * constructed and used by both requests.
     */
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ((TextView) findViewById(R.id.tv_tab_title)).setText("忘记密码");
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        et_new_psd = findViewById(R.id.et_new_psd);
        tv_get_code = findViewById(R.id.tv_get_code);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_sub).setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches the three clickable views registered in onCreate; any other id falls through
        // with no action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                // The phone is trimmed before the check, so a field of only spaces counts as empty
                // and no request is sent.
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入手机号");
                } else {
                    getCode();
                }
                break;
            case R.id.tv_sub:
                resetPassword();
                break;
        }
    }

    private void getCode() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", et_phone.getText().toString().trim());
        // The pay-password screen sends "3" here, so this value is what separates the two code
        // requests.
        jsonObject.addProperty("type", "2");
        service.getVerificationCode(RequestBodyUtils.getBody(jsonObject.toString())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Shown when the request is subscribed; onNext, onError and onComplete each
                // dismiss it, so every ending path closes it.
                showLoadingDialog();
            }

            @Override
            public void onNext(ResultBean resultBean) {
                dismissLoadingDialog();
                // Only code 1 starts the countdown; any other code leaves the button usable and
                // shows the server's msg, and the "" prefix turns a null msg into the text "null"
                // instead of throwing.
                if (resultBean.getCode() == 1) {
                    startCodeCountdown(tv_get_code, timeDown);
                } else {
                    ToastUtil.showToast(ForgetPasswordActivity.this, "" + resultBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                // A transport or parsing failure lands here instead of in onNext, so no countdown
                // starts and the user can tap again.
                ToastUtil.showToast(ForgetPasswordActivity.this, "网络错误");
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
    }

    private void resetPassword() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String newpsd = et_new_psd.getText().toString().trim();
        // The single | evaluates all three isEmpty checks but decides the same as ||: any one
        // empty field stops the request before anything is sent.
        if (TextUtils.isEmpty(phone) | TextUtils.isEmpty(code) | TextUtils.isEmpty(newpsd)) {
            ToastUtil.showToast(this, "请填写完整信息");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", phone);
        jsonObject.addProperty("message_code", code);
        // Only the result of LoginsActivity.md5 on the trimmed password goes into the body; the
        // plain text is not sent.
        jsonObject.addProperty("password", LoginsActivity.md5(newpsd));
        service.forgetPassword(RequestBodyUtils.getBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        dismissLoadingDialog();
                        // The server's msg is shown for both success and failure; only code 1 also
                        // closes the screen, so on failure the user can correct the fields and
                        // resubmit.
                        ToastUtil.showToast(ForgetPasswordActivity.this, "" + resultBean.getMsg());
                        if (resultBean.getCode() == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // On a network or parse error the screen stays open with every entered
                        // value intact.
                        ToastUtil.showToast(ForgetPasswordActivity.this, "修改失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }
}
