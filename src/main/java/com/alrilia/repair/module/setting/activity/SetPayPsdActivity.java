/*
 * Sets a pay password from two entries. setPayPsd checks that both are filled, hashes each with
 * LoginsActivity.md5 and posts them to setpaypsd. The call runs on the io scheduler and returns on
 * the main thread, with a loading dialog around it. Code 1 closes the screen; anything else keeps
 * it open with a message. Unlike the forget screens, no phone or verification code is sent.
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
 * 设置支付密码: pay password and its repeat, sent as md5 to set_pay_pass.
 */
public class SetPayPsdActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_new_psd;
    private EditText et_new_psds;
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_paypsd);
        ((TextView) findViewById(R.id.tv_tab_title)).setText("设置支付密码");
        et_new_psd = findViewById(R.id.et_new_psd);
        et_new_psds = findViewById(R.id.et_new_psds);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_sub).setOnClickListener(this);
    }

    /**
     * Only the back and submit views are registered, so only their ids reach this switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sub:
                setPayPsd();
                break;
        }
    }

    private void setPayPsd() {
        String newpsd = et_new_psd.getText().toString().trim();
        String newpsds = et_new_psds.getText().toString().trim();
        // Uses the non-short-circuit |, which evaluates both checks but decides the same as ||;
        // either empty field stops the request.
        if (TextUtils.isEmpty(newpsd) | TextUtils.isEmpty(newpsds)) {
            ToastUtil.showToast(this, "请填写完整信息");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // The same "type" value "2" is sent by the pay-password reset and cash-out bodies.
        jsonObject.addProperty("type", "2");
        jsonObject.addProperty("pay_pass", LoginsActivity.md5(newpsd));
        // Both entries are hashed separately and sent; no comparison between them happens on the
        // device.
        jsonObject.addProperty("re_pass", LoginsActivity.md5(newpsds));
        service.setpaypsd(RequestBodyUtils.getBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Dismissed again in each of onNext, onError and onComplete, so every
                        // outcome closes it.
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        dismissLoadingDialog();
                        // Code 1 shows a fixed success text and finishes; any other code shows the
                        // server's msg, printed as "null" if msg is null.
                        if (resultBean.getCode() == 1) {
                            ToastUtil.showToast(SetPayPsdActivity.this, "设置成功");
                            finish();
                        } else {
                            ToastUtil.showToast(SetPayPsdActivity.this, "" + resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // Network or parse errors keep the screen open with both entries in place
                        // for another try.
                        ToastUtil.showToast(SetPayPsdActivity.this, "设置失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }
}
