/*
 * Lets the user enter a recharge amount and sends it to the server through service.paycheck. On a
 * success code it opens PayActivity with the returned order id and the same amount, then closes
 * itself. num is shared between the click handler, which reads and trims the input, and paycheck,
 * which sends it and later passes it on.
 */
package com.alrilia.repair.module.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.wallet.bean.PaycheckBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.ToastUtil;
import com.alrilia.repair.view.YanField;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PaycheckActivity extends BaseActivity implements YanField.OnClickLinkListener{

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.et_num)
    EditText et_num;

    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
    private String num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paycheck);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTabTitle.setText("充值");
    }

    @OnClick({R.id.iv_back, R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sub:
                // The only check is for emptiness after trimming: "  " trims to "" and is
                // rejected, while any other text, numeric or not, goes on to paycheck.
                num = et_num.getText().toString().trim();
                if (TextUtils.isEmpty(num)){
                    ToastUtil.showToast(PaycheckActivity.this, "请输入充值金额");
                    return;
                }else {
                    paycheck();

                }
                break;
        }
    }

    private void paycheck() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "2");
        // num is sent as a string, exactly as typed but without surrounding spaces.
        json.addProperty("num", num);

        service.paycheck(RequestBodyUtils.getBody(json.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PaycheckBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(PaycheckBean entity) {
                        dismissLoadingDialog();
                        if (entity.getCode() == 1){
                            // PayActivity.initViews reads the orderid and num extras; the order id
                            // is the response's data value converted to a string.
                            Intent intent = new Intent(PaycheckActivity.this, PayActivity.class);
                            intent.putExtra("orderid", entity.getData().getData()+"");
                            intent.putExtra("num", num);
                            startActivity(intent);

                            ToastUtil.showToast(PaycheckActivity.this, "前往支付");
                            // Finishing removes the amount screen from the back stack, so backing
                            // out of PayActivity does not return here.
                            finish();

                        }else {
                            // On any code other than 1 the screen stays open and shows the
                            // server's msg, so the user can try again.
                            ToastUtil.showToast(PaycheckActivity.this, entity.getMsg()+"");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(PaycheckActivity.this, "提交失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });

    }

    /**
     * Link clicks from YanField are ignored.
     */
    @Override
    public void onClickLink(View sourceView, boolean isLink) {

    }
}
