/*
 * Submits a cash-out request. cashout checks that the amount and the pay password are entered,
 * hashes the password with LoginsActivity.md5, and posts the type, amount and hash to the cashout
 * endpoint. The request runs on the io scheduler and answers on the main thread, with a loading
 * dialog around it. Code 1 closes the screen; other codes show the server's message.
 */
package com.alrilia.repair.module.wallet.activity;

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
 * 提现：金额 + 支付密码（md5，同修改支付密码）
 */
public class CashoutActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTabTitle;
    private EditText et_num;
    private EditText et_psd;
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashout);
        tvTabTitle = findViewById(R.id.tv_tab_title);
        et_num = findViewById(R.id.et_num);
        et_psd = findViewById(R.id.et_psd);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_sub).setOnClickListener(this);
        tvTabTitle.setText("提现");
    }

    @Override
    public void onClick(View view) {
        // Only back and submit are registered as click targets in onCreate.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sub:
                cashout();
                break;
        }
    }

    private void cashout() {
        String num = et_num.getText().toString().trim();
        String psd = et_psd.getText().toString().trim();
        // The fields are checked one at a time so the toast names the first missing field; the
        // amount is checked before the password.
        if (TextUtils.isEmpty(num)) {
            ToastUtil.showToast(this, "请输入提现金额");
            return;
        }
        if (TextUtils.isEmpty(psd)) {
            ToastUtil.showToast(this, "请输入支付密码");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "2");
        // The amount goes as the trimmed text exactly as typed; no number parsing or range check
        // happens on the device.
        jsonObject.addProperty("num", num);
        // Only the md5 digest of the password is sent, the same hashing the pay-password screens
        // use.
        jsonObject.addProperty("pay_pass", LoginsActivity.md5(psd));
        service.cashout(RequestBodyUtils.getBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Every terminal callback dismisses this dialog.
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        dismissLoadingDialog();
                        // Code 1 shows a fixed success text and finishes; other codes show msg and
                        // keep the entered values.
                        if (resultBean.getCode() == 1) {
                            ToastUtil.showToast(CashoutActivity.this, "提交成功");
                            finish();
                        } else {
                            ToastUtil.showToast(CashoutActivity.this, "" + resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // Network or parse failures show a fixed message and leave the form open.
                        ToastUtil.showToast(CashoutActivity.this, "提交失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }
}
