/*
 * Takes an order id and an amount from the launching intent, lets the user choose Alipay or
 * WeChat, and calls service.pay to start payment for that order. On a success code the response
 * carries one of two payloads. For Alipay it is an order string, which payV2 passes to the Alipay
 * SDK on a worker thread; the result comes back through mHandler and is shown in a dialog. For
 * WeChat it is a set of parameters, which are copied into req and sent through api. pay_type is
 * set by the radio buttons and read both when the request body is built and when the response is
 * handled. regToWx must run in onCreate before any WeChat payment, because it creates req and api
 * and registers the receiver that onDestroy unregisters.
 */
package com.alrilia.repair.module.wallet.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.wallet.bean.PaycheckBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.ToastUtil;
import com.alrilia.repair.util.alipay.AuthResult;
import com.alrilia.repair.util.alipay.PayResult;
import com.alrilia.repair.view.YanField;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PayActivity extends BaseActivity implements YanField.OnClickLinkListener{

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.yf_num)
    YanField yf_num;
    @BindView(R.id.rb_zfb)
    RadioButton rb_zfb;
    @BindView(R.id.rb_wx)
    RadioButton rb_wx;

    private String orderid;
    private String num;

    /**
     * The default "2" means Alipay is selected until the user taps the WeChat button; the value is
     * sent as pay_method and also chooses the branch in onNext.
     */
    private String pay_type = "2";//支付方式 //2: 支付宝 5:微信
    /**
     * Filled from the pay response before payV2 is called, and then read on payV2's worker thread.
     */
    private String orderinfo;

    private IWXAPI api;
    private PayReq req;
    private BroadcastReceiver wxReceiver;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        initViews();
        initRadioGroup();
        // Runs last; req and api stay null until it has run.
        regToWx();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that regToWx registered, so each registration made in onCreate
        // is matched here.
        unregisterReceiver(wxReceiver);
        super.onDestroy();
    }

    private void initViews() {
        tvTabTitle.setText("支付");
        // Both extras are put by PaycheckActivity; if either one is missing, getStringExtra
        // returns null and that null is stored in the field.
        orderid = getIntent().getStringExtra("orderid");
        num = getIntent().getStringExtra("num");
        yf_num.setValue(num);

    }

    /**
     * The two buttons are kept in step by hand: tapping one checks it, unchecks the other and sets
     * pay_type, so after any tap the checked button and pay_type agree.
     */
    private void initRadioGroup() {
        rb_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay_type = "2";//支付方式
                rb_zfb.setChecked(true);
                rb_wx.setChecked(false);
            }
        });

        rb_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay_type = "5";//支付方式
                rb_wx.setChecked(true);
                rb_zfb.setChecked(false);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sub:

                paycheck();
                break;
        }
    }

    /**
     * Builds the body from orderid and the current pay_type. pay_type is read again in onNext, so
     * the branch taken there follows its value when the response arrives.
     */
    private void paycheck() {
        JsonObject json = new JsonObject();
        json.addProperty("user_type", "2");
        json.addProperty("order_type", "1");
        json.addProperty("order_id", orderid);
        json.addProperty("pay_method", pay_type);
        json.addProperty("auth_code", "");

        service.pay(RequestBodyUtils.getBody(json.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PaycheckBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoadingDialog("发起支付");
                    }

                    @Override
                    public void onNext(PaycheckBean entity) {
                        dismissLoadingDialog();
                        // Only code 1 counts as success. Any other code shows the server's msg;
                        // appending "" turns a null msg into the text "null" instead of throwing.
                        if (entity.getCode() == 1){
                            orderinfo = entity.getData().getData()+"";
                            switch (pay_type) {
                                case "1":
                                    ToastUtil.showToast(PayActivity.this,"支付成功");
                                    finish();
                                    break;
                                case "2": //zfb
                                    orderinfo = entity.getData().getData()+"";
                                    payV2();
                                    break;
                                case "5": //wx
                                    // The WeChat parameters come from data_info and are copied
                                    // into the PayReq built in regToWx; packageValue is a fixed
                                    // string.
                                    req.appId 			= entity.getData().getData_info().getAppId();
                                    req.partnerId 		= "YOUR_WX_PARTNER_ID";
                                    req.prepayId 		= entity.getData().getData_info().getPrepay_id();
                                    req.packageValue 	= "Sign=WXPay";
                                    req.nonceStr 		= entity.getData().getData_info().getNonceStr();
                                    req.timeStamp		= entity.getData().getData_info().getTimeStamp();
                                    req.sign			= entity.getData().getData_info().getSign();

                                    //向微信发起请求调起微信
                                    api.sendReq(req);
                                    // The activity finishes right after the request is handed to
                                    // WeChat, so no WeChat result is handled in this class.
                                    finish();
                                    break;
                            }
                        }else {
                            ToastUtil.showToast(PayActivity.this, entity.getMsg()+"");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(PayActivity.this, "提交失败");
                    }

                    @Override
                    public void onComplete() {
                        // onNext has already dismissed the dialog after a normal result;
                        // dismissing here also covers a stream that completes without emitting an
                        // item.
                        dismissLoadingDialog();
                    }
                });

    }

    /**
     * 仅仅用于客户端的展示
     */
    private static void showAlert(Context ctx, String msg) {
        showAlert(ctx, msg, null);
    }

    /**
     * 仅仅用于客户端的展示
     */
    private static void showAlert(Context ctx, String msg, DialogInterface.OnDismissListener onDismiss) {
        // The OK button has no listener of its own; onDismiss, which may be null, is the only hook
        // for code that should run after the dialog closes.
        new AlertDialog.Builder(ctx)
                .setMessage(msg)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }



    /**
     * Required by YanField.OnClickLinkListener; link clicks are ignored here.
     */
    @Override
    public void onClickLink(View sourceView, boolean isLink) {

    }


    /**
     * Receives SDK results posted from payV2's worker thread and shows them as dialogs. It is
     * created as a field during activity construction, so it runs its messages on the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showAlert(PayActivity.this, "支付成功：" );

                    } else {
                        showAlert(PayActivity.this, "支付失败：" );
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(PayActivity.this,"支付成功：");
                    } else {
                        showAlert(PayActivity.this,"支付失败：" );
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    /**
     * PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread. The result
     * map goes back to mHandler as an SDK_PAY_FLAG message.
     */
    public void payV2() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderinfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Creates the PayReq that WeChat requests reuse and the IWXAPI, registers the app id now, and
     * registers it again whenever the refresh broadcast arrives; the registration result is only
     * logged.
     */
    private void regToWx(){
        req = new PayReq();
        api = WXAPIFactory.createWXAPI(this, null);
        boolean regToWx = api.registerApp("YOUR_WX_APP_ID");
        Log.e("TAG>>>>>>>>>>>>>>>","regToWx: " + regToWx);
        registerReceiver(wxReceiver = new BroadcastReceiver(){
            //微信客户端启动后，需要注册
            @Override public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }
}
