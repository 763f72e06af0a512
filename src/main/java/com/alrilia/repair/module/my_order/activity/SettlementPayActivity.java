/*
 * Shows a payment screen for one order. It reads the order id and amount from the launching Intent
 * and lets the user pick one of four radio buttons, each of which stores a pay_type code.
 * Submitting dispatches on that code: "1" just closes the screen, "3" and "6" send a pay request
 * at once with an empty auth_code, and "4" first opens a barcode scanner and sends the request
 * when the scan result comes back. When the request succeeds, codes "3" and "6" pass the returned
 * payment code on to PayScanActivity and code "4" shows a success toast; every failure shows a
 * toast. The pay_type field is shared state, read both when the request body is built and again
 * when its response is handled.
 */
package com.alrilia.repair.module.my_order.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.alrilia.repair.util.PermissionUtil;
import com.alrilia.repair.util.ToastUtil;
import com.alrilia.repair.view.YanField;
import com.google.gson.JsonObject;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description 结算支付界面
 */
public class SettlementPayActivity extends BaseActivity implements YanField.OnClickLinkListener {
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
    @BindView(R.id.rb_user)
    RadioButton rb_user;
    @BindView(R.id.rb_zfb_scan)
    RadioButton rb_zfb_scan;
    @BindView(R.id.ll_num)
    LinearLayout ll_num;

    /**
     * Read twice for each payment: as pay_method in the request body and again in onNext to choose
     * how to handle the response.
     */
    private String pay_type="1";//1=使用余额;3=支付宝;4=支付宝扫码;6=微信扫码付款
    private String orderid;
    /**
     * Comes from the Intent extra "num"; the value "x" hides the amount row instead of showing it.
     */
    private String num;//结算金额
    /**
     * Set only from a successful "3" or "6" response and forwarded to PayScanActivity.
     */
    private String paycode;
    /**
     * Raw decoded scanner text, sent as auth_code for pay_type "4".
     */
    private String scancode="";
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);



    /**
     * Matched in onActivityResult so that results from any other launched activity are ignored.
     */
    private final int REQUEST_CODE_SCAN = 101;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_pay);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because initViews writes into the bound views.
        initViews();

        initRadioGroup();
    }

    /**
     * The Intent must carry "num", since equals is called on it directly. "x" hides ll_num, and
     * any other string, e.g. "120.00", is shown in yf_num as given.
     */
    private void initViews() {
        tvTabTitle.setText("支付");
        orderid=getIntent().getStringExtra("orderid");
        num=getIntent().getStringExtra("num");
        if(num.equals("x")){
            ll_num.setVisibility(View.GONE);
        }else{
            yf_num.setValue(num);
        }
    }

    /**
     * Each listener sets pay_type, checks its own button and unchecks the other three, so exactly
     * one button matches the stored code.
     */
    private void initRadioGroup() {
        rb_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay_type="1";
                rb_user.setChecked(true);
                rb_zfb.setChecked(false);
                rb_zfb_scan.setChecked(false);
                rb_wx.setChecked(false);
            }
        });
        rb_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay_type="3";
                rb_user.setChecked(false);
                rb_zfb.setChecked(true);
                rb_zfb_scan.setChecked(false);
                rb_wx.setChecked(false);
            }
        });
        rb_zfb_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay_type="4";
                rb_user.setChecked(false);
                rb_zfb.setChecked(false);
                rb_zfb_scan.setChecked(true);
                rb_wx.setChecked(false);
            }
        });
        rb_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay_type="6";
                rb_user.setChecked(false);
                rb_zfb.setChecked(false);
                rb_zfb_scan.setChecked(false);
                rb_wx.setChecked(true);
            }
        });
    }


    @OnClick({R.id.iv_back,  R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sub:
                // Only "3", "4" and "6" reach the server here; "4" waits for a scan result before
                // calling paycheck.
                switch(pay_type){
                    case "1":
                        finish();
                        break;
                    case "3":
                        // An empty bar_code is sent because no scan is involved for this method.
                        paycheck("");
                        break;
                    case "4":
                        zxingScan();
                        break;
                    case "6":
                        paycheck("");
                        break;

                }


                break;
        }
    }


    //支付
    private void paycheck(String bar_code){
        // user_type and order_type are fixed at "2"; bar_code is either "" or the scanned text.
        // The call runs on the io scheduler and its callbacks run on the main thread, so they can
        // update views.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_type","2");
        jsonObject.addProperty("order_type","2");
        jsonObject.addProperty("order_id",orderid);
        jsonObject.addProperty("pay_method",pay_type);
        jsonObject.addProperty("auth_code",bar_code);
        service.pay(RequestBodyUtils.getBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PaycheckBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading dialog is dismissed in onNext, onError and onComplete, so a
                        // normal success dismisses it twice.
                        showLoadingDialog("发起支付");

                    }

                    @Override
                    public void onNext(PaycheckBean paycheckBean) {
                        dismissLoadingDialog();
                        // A code of 1 means success. Anything else shows the server message, and
                        // the +"" turns a null message into the text "null".
                        if(paycheckBean.getCode()==1){

                            switch(pay_type){
                                case "3":
                                    // The ""+ turns whatever getData returns into a String; for
                                    // example, null becomes "null".
                                    paycode=""+paycheckBean.getData().getData();
                                    Intent intent = new Intent(SettlementPayActivity.this, PayScanActivity.class);
                                    intent.putExtra("paycode", paycode);
                                    // PayScanActivity gets type "1" for pay_type "3" here and type
                                    // "2" for pay_type "6" below.
                                    intent.putExtra("type", "1");
                                    startActivity(intent);
                                    // Finishing after the launch keeps Back from returning to this
                                    // paid screen.
                                    finish();
                                    break;
                                case "4":
                                    // In scan mode the request itself takes the payment, so
                                    // success goes straight to a toast with no further screen.
                                    ToastUtil.showToast(SettlementPayActivity.this,"支付成功");
                                    finish();
                                    break;
                                case "6":
                                    paycode=""+paycheckBean.getData().getData();
                                    intent = new Intent(SettlementPayActivity.this, PayScanActivity.class);
                                    intent.putExtra("paycode", paycode);
                                    intent.putExtra("type", "2");
                                    startActivity(intent);
                                    finish();
                                    break;

                            }





                        }else{
                            ToastUtil.showToast(SettlementPayActivity.this,paycheckBean.getMsg()+"");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // Network and parsing errors both end here with one generic message; the
                        // selection is kept so the user can retry.
                        ToastUtil.showToast(SettlementPayActivity.this,"操作失败");

                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();

                    }
                });

    }
    //支付宝扫码
    private void zxingScan(){
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(false);
        config.setShake(true);
        config.setDecodeBarCode(true);
        config.setReactColor(R.color.colorAccent);
        config.setFrameLineColor(R.color.colorAccent);
        config.setScanLineColor(R.color.colorAccent);
        config.setFullScreenScan(false);
        config.setShowAlbum(false);
        config.setShowFlashLight(false);
        /**
         * 判断权限
         * */
        boolean cameraPer = PermissionUtil.checkPermission(SettlementPayActivity.this, Manifest.permission.CAMERA);
        // Without camera permission, camera and both storage permissions are requested together,
        // and the scanner opens only in hasPermission; a refusal just shows a toast.
        if (!cameraPer) {
            PermissionUtil.requestPermission(SettlementPayActivity.this, "请求相机权限", new PermissionUtil.CallBack() {
                @Override
                public void hasPermission() {
                    Intent intent = new Intent(SettlementPayActivity.this, CaptureActivity.class);
                    intent.putExtra("zxingConfig", config);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                }

                @Override
                public void lossPermission() {
                    ToastUtil.showToast(SettlementPayActivity.this, "获取相机权限失败!");
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            Intent intent = new Intent(SettlementPayActivity.this, CaptureActivity.class);
            intent.putExtra("zxingConfig", config);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or missing data does nothing, leaving the user free to pick another
        // method.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK && data != null) {
            //返回的二维码信息
            scancode = data.getStringExtra("codedContent");
            // pay_type is still "4" here, so the response takes the success-toast branch.
            paycheck(scancode);

        }
    }


    @Override
    public void onClickLink(View view, boolean isLink) {

    }
}
