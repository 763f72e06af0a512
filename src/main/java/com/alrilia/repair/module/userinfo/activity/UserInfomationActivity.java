/*
 * Shows the user's profile screen. On each resume it gets one location fix from the AMap client
 * and sends that fix's longitude and latitude, with the app version, in the profile request. The
 * response fills the name, phone and avatar views. It also stores the real-name and licence status
 * codes as strings, which set the status labels. Clicks on the real-name and licence rows branch
 * on those stored codes to show a toast, open a verification screen or open a chooser dialog. The
 * location client is rebuilt on every resume and released in onDestroy.
 */
package com.alrilia.repair.module.userinfo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.aop.annotation.CheckTokenBehavior;
import com.alrilia.repair.dialog.ChoseLicenceDialog;
import com.alrilia.repair.module.addlicence.activity.AddRealMessageActivity;
import com.alrilia.repair.module.addlicence.activity.CheckEnterpriseLicenceActivity;
import com.alrilia.repair.module.addlicence.activity.CheckPersonLicenceActivity;
import com.alrilia.repair.module.homes.bean.UserInfomationBean;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.ToastUtil;
import com.alrilia.repair.util.getVersionutil;
import com.alrilia.repair.view.RoundImageView;
import com.alrilia.repair.view.YanField;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserInfomationActivity extends BaseActivity implements YanField.OnClickLinkListener {

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    /**
     * Built once per activity instance; getuserinfo uses it for every profile request.
     */
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
    @BindView(R.id.vf_name)
    YanField vf_name;
    @BindView(R.id.vf_phone)
    YanField vf_phone;
    @BindView(R.id.ll_realname)
    LinearLayout ll_realname;
    @BindView(R.id.ll_licence)
    LinearLayout ll_licence;
    @BindView(R.id.tv_realname)
    TextView tv_realname;
    @BindView(R.id.tv_licence)
    TextView tv_licence;
    @BindView(R.id.ll_headimg)
    LinearLayout ll_headimg;
    @BindView(R.id.riv_header)
    RoundImageView riv_header;
    /**
     * Both codes change only after a successful load, so they start empty. With an empty
     * realname_status, a click on the real-name row falls to the last branch and opens
     * AddRealMessageActivity. With an empty licence_type, a click on the licence row matches no
     * case and does nothing.
     */
    private String realname_status = "";
    private String licence_type = "";
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;
    /**
     * Both hold the fix as text, and stay null until the first successful fix. getuserinfo runs
     * only after the listener has set them.
     */
    private String lng;
    private String lat;


    /**
     * The client is set to locate once, so each successful fix triggers exactly one profile
     * request. A failed fix only logs, and the screen keeps whatever it showed before.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    lng = amapLocation.getLongitude() + "";//获取经度
                    lat = amapLocation.getLatitude() + "";//获取纬度

                    getuserinfo();
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            } else {
                Log.e("定位失败", "");
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_infomation);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * A new single-shot client is built on every call, after the previous one is destroyed. Each
     * return to the screen therefore fetches one fresh fix and one fresh profile load.
     */
    public void startLocaion() {
        // Destroying the old client before replacing it keeps at most one client alive across
        // repeated resumes.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        // The listener must be set before startLocation, otherwise the fix would never reach
        // getuserinfo.
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);

        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        if (ActivityCompat.checkSelfPermission(UserInfomationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100. In this branch no fix starts, so nothing loads until a later
            // startLocaion call, such as the next onResume.
            ActivityCompat.requestPermissions(UserInfomationActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else {
            mLocationClient.startLocation();
        }
    }

    private void initViews() {
        tvTabTitle.setText("个人中心");
    }

    @Override
    @CheckTokenBehavior
    public void onClickLink(View v, boolean isLink) {
        switch (v.getId()) {

        }
    }

    /**
     * realname_status and licence_type are set only by getuserinfo, so these branches act on the
     * last loaded profile; before the first load both are empty.
     */
    @OnClick({R.id.iv_back, R.id.ll_realname, R.id.ll_licence, R.id.ll_headimg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_realname:
                // "2" and "1" only show a toast. Any other value, including "0" or the empty
                // initial value, opens AddRealMessageActivity.
                if (realname_status.equals("2")) {
                    ToastUtil.showToast(UserInfomationActivity.this, "您已经进行过实名认证");
                } else if (realname_status.equals("1")) {
                    ToastUtil.showToast(UserInfomationActivity.this, "实名认证审核中，请稍后");
                } else {
                    startActivity(new Intent(UserInfomationActivity.this, AddRealMessageActivity.class));
                }
                break;
            case R.id.ll_licence:
                // "0" lets the user choose a licence kind, while "1" and "2" open that kind's
                // check screen directly.
                switch (licence_type) {
                    case "0":
                        showchosedialog();
                        break;
                    case "1":
                        startActivity(new Intent(UserInfomationActivity.this, CheckPersonLicenceActivity.class));
                        break;
                    case "2":
                        startActivity(new Intent(UserInfomationActivity.this, CheckEnterpriseLicenceActivity.class));
                        break;
                }
                break;
            case R.id.ll_headimg:
                startActivity(new Intent(UserInfomationActivity.this, AddHeadImgActivity.class));
                break;
        }
    }

    private void getuserinfo() {
        // The fixed value "2" is sent with every request, together with the current version name.
        String type = "2";
        String version = getVersionutil.getVerName(this);
        service.getuserinfo(type, version, lng, lat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfomationBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription goes into the inherited disposables collection, so it
                        // is disposed along with that collection. The loading dialog opens before
                        // any result arrives.
                        disposables.add(d);
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(UserInfomationBean bean) {
                        // onNext, onError and onComplete all dismiss the dialog, so it closes on
                        // every outcome.
                        dismissLoadingDialog();
                        // Only code 1 updates the views and stored codes. Any other code shows the
                        // server message and leaves the previous values in place.
                        if (bean.getCode() == 1) {
                                // Because of the concatenation, a null name or phone is shown as
                                // the text "null".
                                vf_name.setValue(bean.getData().getData_info().getTrue_name() + "");
                                vf_phone.setValue(bean.getData().getData_info().getMobile() + "");
                                String url = bean.getData().getData_info().getHead_img();
                                Glide.with(riv_header.getContext()).load(url).into(riv_header);

                            // The concatenation makes a numeric code such as 2 into "2", so it can
                            // match the string cases here and in onViewClicked. A code outside 0
                            // to 2 is still stored, but the label keeps its previous text.
                            realname_status = bean.getData().getData_info().getAuthentication_status() + "";
                            licence_type = bean.getData().getData_info().getLicence_type() + "";

                            switch (realname_status) {
                                case "0":
                                    tv_realname.setText("未实名");
                                    break;
                                case "1":
                                    tv_realname.setText("审核中");

                                    break;
                                case "2":
                                    tv_realname.setText("已实名");
                                    break;
                            }
                            switch (licence_type) {
                                case "0":
                                    tv_licence.setText("未认证");
                                    break;
                                case "1":
                                    tv_licence.setText("个人认证");

                                    break;
                                case "2":
                                    tv_licence.setText("企业认证");
                                    break;
                            }

                        } else {
                            ToastUtil.showToast(UserInfomationActivity.this, bean.getMsg() + "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(UserInfomationActivity.this, "获取详情失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void showchosedialog() {
        // Confirm opens the enterprise check and cancel opens the personal check. In both cases
        // the dialog is dismissed after the activity starts.
        final ChoseLicenceDialog choseLicenceDialog = new ChoseLicenceDialog(this);
        choseLicenceDialog.show();
        choseLicenceDialog.setClicklistener(new ChoseLicenceDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                Intent intent = new Intent(UserInfomationActivity.this, CheckEnterpriseLicenceActivity.class);
                startActivity(intent);
                choseLicenceDialog.dismiss();
            }

            @Override
            public void doCancel() {
                Intent intent = new Intent(UserInfomationActivity.this, CheckPersonLicenceActivity.class);
                startActivity(intent);
                choseLicenceDialog.dismiss();
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen refreshes the profile through a new location fix.
        startLocaion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is null here if onResume never ran.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
}
