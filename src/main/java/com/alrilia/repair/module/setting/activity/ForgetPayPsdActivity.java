/*
 * Resets the pay password by phone. getCode requests a verification code with type "3" and starts
 * a countdown on success. resetPayPsd posts the phone, the code and the two hashed pay-password
 * entries. Requests go through the screen's Retrofit service, run on the io scheduler and deliver
 * results on the main thread, with a loading dialog around each. The screen does not check that a
 * code was requested first; it only requires every field to be non-empty.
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
 * 忘记支付密码: phone, SMS code (send_mobile_message type "3") and a new pay password with its repeat,
 * sent as md5 to reset_pay_pass.
 */
public class ForgetPayPsdActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone;
    private EditText et_code;
    private EditText et_new_psd;
    /**
     * Repeat entry of the new pay password; its hash is sent as re_pass alongside pay_pass.
     */
    private EditText et_new_psds;
    private TextView tv_get_code;
    /**
     * Countdown length passed to startCodeCountdown; it is never modified in this class.
     */
    private int timeDown = 60;
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_paypsd);
        ((TextView) findViewById(R.id.tv_tab_title)).setText("忘记支付密码");
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        et_new_psd = findViewById(R.id.et_new_psd);
        et_new_psds = findViewById(R.id.et_new_psds);
        tv_get_code = findViewById(R.id.tv_get_code);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_sub).setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                // Trimming before the check means a whitespace-only phone counts as missing, and
                // no code is requested.
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入手机号");
                } else {
                    getCode();
                }
                break;
            case R.id.tv_sub:
                resetPayPsd();
                break;
        }
    }

    private void getCode() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", et_phone.getText().toString().trim());
        // Code type "3", while the login-password screen sends "2"; the reset body itself carries
        // a separate "type" of "2".
        jsonObject.addProperty("type", "3");
        service.getVerificationCode(RequestBodyUtils.getBody(jsonObject.toString())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each terminal callback dismisses this dialog, so success, server failure and
                // error all close it.
                showLoadingDialog();
            }

            @Override
            public void onNext(ResultBean resultBean) {
                dismissLoadingDialog();
                // Code 1 starts the countdown; any other value shows msg, and a null msg appears
                // as the text "null" because of the string concatenation.
                if (resultBean.getCode() == 1) {
                    startCodeCountdown(tv_get_code, timeDown);
                } else {
                    ToastUtil.showToast(ForgetPayPsdActivity.this, "" + resultBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtil.showToast(ForgetPayPsdActivity.this, "网络错误");
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
    }

    private void resetPayPsd() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String newpsd = et_new_psd.getText().toString().trim();
        String newpsds = et_new_psds.getText().toString().trim();
        // The non-short-circuit | runs all four checks but gives the same result as ||: one empty
        // field shows the prompt and no request is made.
        if (TextUtils.isEmpty(phone) | TextUtils.isEmpty(code) | TextUtils.isEmpty(newpsd) | TextUtils.isEmpty(newpsds)) {
            ToastUtil.showToast(this, "请填写完整信息");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // This "type" belongs to the reset body and is separate from the "3" used when requesting
        // the code.
        jsonObject.addProperty("type", "2");
        jsonObject.addProperty("mobile", phone);
        jsonObject.addProperty("message_code", code);
        // Each entry is hashed on its own with LoginsActivity.md5, and both digests are sent as
        // they are; the device never compares the two entries.
        jsonObject.addProperty("pay_pass", LoginsActivity.md5(newpsd));
        jsonObject.addProperty("re_pass", LoginsActivity.md5(newpsds));
        // makepaypsd carries the reset body; success is judged only by code 1 in the response.
        service.makepaypsd(RequestBodyUtils.getBody(jsonObject.toString()))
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
                        if (resultBean.getCode() == 1) {
                            // A fixed success text is shown instead of the server's msg, and then
                            // the screen closes.
                            ToastUtil.showToast(ForgetPayPsdActivity.this, "重置成功");
                            finish();
                        } else {
                            ToastUtil.showToast(ForgetPayPsdActivity.this, "" + resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // Reached on a network or parsing failure; the fields keep their values,
                        // so the user can retry.
                        ToastUtil.showToast(ForgetPayPsdActivity.this, "重置失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }
}
