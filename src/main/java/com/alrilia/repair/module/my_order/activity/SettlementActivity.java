/*
 * Shows the service fee for one order and lets the engineer submit the repair as finished.
 * onCreate reads the order id from the intent and requests the fee right away. Tapping submit
 * sends the finish request, and the screen closes only when that reply has code 1. Both requests
 * run on the io scheduler, deliver on the main thread, and show a loading dialog while pending.
 */
package com.alrilia.repair.module.my_order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.module.wallet.bean.MakeResultBean;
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
 * @Description 结算：计算服务费用，确认后提交完成维修
 */
public class SettlementActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTabTitle;
    private TextView tv_num;
    private String orderid;
    /**
     * Created when the activity instance is constructed, before onCreate, from the shared Retrofit
     * factory.
     */
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        tvTabTitle = findViewById(R.id.tv_tab_title);
        tv_num = findViewById(R.id.tv_num);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_sub).setOnClickListener(this);

        tvTabTitle.setText("结算");
        // Must be read before makeresult(), which puts it in the request body; a missing extra
        // leaves orderid null.
        orderid = getIntent().getStringExtra("orderid");
        makeresult();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sub:
                finishwork();
                break;
        }
    }

    //计算服务费用
    private void makeresult() {
        JsonObject jsonObject = new JsonObject();
        // This endpoint takes the order under the key "order_id", while finishwork() sends the
        // same value under "id".
        jsonObject.addProperty("order_id", orderid);
        service.makeresult(RequestBodyUtils.getBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MakeResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(MakeResultBean bean) {
                        dismissLoadingDialog();
                        if (bean.getCode() == 1) {
                            // The empty-string prefix turns the fee value into text before
                            // setText.
                            tv_num.setText("" + bean.getData().getData());
                        } else {
                            // Non-success replies show the server's msg; a null msg prints as
                            // "null" through the string concatenation.
                            ToastUtil.showToast(SettlementActivity.this, "" + bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(SettlementActivity.this, "获取费用失败");
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows onNext, so on success the dialog is dismissed a
                        // second time here.
                        dismissLoadingDialog();
                    }
                });
    }

    //完成维修
    private void finishwork() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", orderid);
        service.finishwork(RequestBodyUtils.getBody(jsonObject.toString()))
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
                        ToastUtil.showToast(SettlementActivity.this, "" + resultBean.getMsg());
                        // The message is shown whether or not the submit succeeded. Only code 1
                        // closes the screen, so the engineer stays here to retry after a failure.
                        if (resultBean.getCode() == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // Network or parse failures keep the screen open with its fee still shown.
                        ToastUtil.showToast(SettlementActivity.this, "提交失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }
}
