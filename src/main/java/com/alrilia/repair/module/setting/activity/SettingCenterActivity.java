/*
 * Shows the settings screen: a list of YanField rows that each open another screen, plus a back
 * button and a logout button. ButterKnife fills the view fields and wires the two buttons to
 * onViewClicked. initViews registers the activity itself as the link listener for the rows, so row
 * taps arrive in onClickLink. Logout sends a Retrofit request through RxJava and, only when the
 * reply's code is 1, clears the stored session and leaves for the login screen.
 */
package com.alrilia.repair.module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.aop.annotation.CheckTokenBehavior;
import com.alrilia.repair.module.ctoewebview.CtoeWebviewActivity;
import com.alrilia.repair.module.feedback.activity.FeedbackActivity;
import com.alrilia.repair.module.homes.activity.HomesActivity;
import com.alrilia.repair.module.information.activity.InformationActivity;
import com.alrilia.repair.module.login.activity.LoginsActivity;
import com.alrilia.repair.module.login.bean.LoginBean;
import com.alrilia.repair.module.login.bean.LoginBeanUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.AppManager;
import com.alrilia.repair.util.Prefs;
import com.alrilia.repair.util.SPUtils;
import com.alrilia.repair.util.ToastUtil;
import com.alrilia.repair.view.YanField;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SettingCenterActivity extends BaseActivity implements YanField.OnClickLinkListener {

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.vf_setting_center_version)
    YanField vfSettingCenterVersion;
    @BindView(R.id.vf_setting_center_change_password)
    YanField vfSettingCenterChangePassword;
    @BindView(R.id.yf_info)
    YanField yf_info;
    @BindView(R.id.yf_service)
    YanField yf_service;
    @BindView(R.id.yf_agreement)
    YanField yf_agreement;
    @BindView(R.id.yf_suggest)
    YanField yf_suggest;
    @BindView(R.id.yf_question)
    YanField yf_question;
    @BindView(R.id.tv_pay_psd)
    YanField tv_pay_psd;
    @BindView(R.id.tv_logout)
    TextView tv_logout;
    /**
     * Retrofit client with Gson conversion, built once per activity instance; logout is its only
     * use in this screen.
     */
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks the annotated views up
        // in it; initViews then relies on those fields being filled.
        setContentView(R.layout.activity_setting_center);

        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        tvTabTitle.setText("设置中心");
        // Without these registrations the rows would not call onClickLink; the back and logout
        // buttons are wired by the binding instead.
        vfSettingCenterChangePassword.setOnClickLinkListener(this);
        yf_info.setOnClickLinkListener(this);
        vfSettingCenterVersion.setOnClickLinkListener(this);
        yf_service.setOnClickLinkListener(this);
        yf_agreement.setOnClickLinkListener(this);
        yf_info.setOnClickLinkListener(this);
        yf_suggest.setOnClickLinkListener(this);
        yf_question.setOnClickLinkListener(this);
        tv_pay_psd.setOnClickLinkListener(this);
    }

    @Override
    @CheckTokenBehavior
    public void onClickLink(View v, boolean isLink) {
        // Dispatches on the tapped row's id; isLink is not read, and an id that matches no case
        // does nothing.
        Intent intent;
        switch (v.getId()) {
            case R.id.vf_setting_center_version:
                //版本
                startActivity(new Intent(this, GetVertionActivity.class));

                break;
            case R.id.vf_setting_center_change_password:
                //修改密码
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.yf_info:
                //信息
                startActivity(new Intent(this, InformationActivity.class));
                break;
            case R.id.yf_service:
                //客服中心
                startActivity(new Intent(this, AgreementActivity.class));

                break;
            case R.id.yf_agreement:
                //协议
               intent = new Intent(this, CtoeWebviewActivity.class);
                intent.putExtra("url", "http://repair-service.example/api/Web/register_licence");
                intent.putExtra("title", "煤改电app用户使用协议");
                startActivity(intent);

                break;
            case R.id.yf_suggest:
                //意见
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.yf_question:
                //问题
                 intent = new Intent(this, CtoeWebviewActivity.class);
                 intent.putExtra("title", "常见问题");
                intent.putExtra("url", "http://repair-service.example/api/Web/comment_problem");
                startActivity(intent);
                break;
            case R.id.tv_pay_psd:
                //支付密码
                startActivity(new Intent(this, SettingPayPsdActivity.class));
                break;

        }

    }

    @OnClick({R.id.iv_back, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    private void logout() {
        // The request runs on an io thread and the reply is handled on the main thread, where the
        // callbacks start activities and show toasts.
        service.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        // Only code 1 counts as success: the login screen is opened, then the
                        // token and the flogin value are overwritten with empty strings, the saved
                        // login bean is reset and the jpush_alias key is removed; any other code
                        // leaves all of this untouched.
                        if (loginBean.getCode() == 1) {
                            Intent intent = new Intent(SettingCenterActivity.this, LoginsActivity.class);
                            startActivity(intent);
                            Prefs.saveToken("");
                            Prefs.saveFlogin("");
                            //清除loginbean和极光
                            LoginBeanUtils.resetLoginBean(SettingCenterActivity.this);
                            SPUtils.remove(SettingCenterActivity.this, "jpush_alias");
                            // Closing HomesActivity and this screen after starting the login
                            // screen keeps those two from sitting behind it.
                            AppManager.getInstance().finishActivity(HomesActivity.class);
                            finish();
                        } else {
                            // Concatenating with "" turns a null message into the text "null"
                            // rather than passing null to the toast.
                            ToastUtil.showToast(SettingCenterActivity.this, "" + loginBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures land here and leave the session untouched;
                        // only a fixed message is shown.
                        ToastUtil.showToast(SettingCenterActivity.this, "登出失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
