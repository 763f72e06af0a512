/*
 * Registration screen: the user enters a phone number, an SMS code and a password, and the
 * register button is enabled only while all three are filled. The code request goes straight
 * through a Retrofit service with RxJava; it shows a loading dialog and, on success, starts the
 * countdown on the get-code view. Registering hands trimmed values to the presenter's contract and
 * calls register(). The presenter reports back through the view returned by getContract, which
 * navigates home, shows a failure dialog or a toast, or toggles the button.
 */
package com.alrilia.repair.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrilia.repair.R;
import com.alrilia.repair.dialog.PwdWrongDialog;
import com.alrilia.repair.module.homes.activity.HomesActivity;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.module.login.contract.RegisterContract;
import com.alrilia.repair.module.login.presenter.RegisterPresenter;
import com.alrilia.repair.module.mvp.base.BaseView;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.ToastUtil;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 注册: phone, SMS code (send_mobile_message type "1") and password; the presenter sends the md5 of
 * the password to register_account.
 */
public class RegisterActivity extends BaseView<RegisterPresenter, RegisterContract.View> implements View.OnClickListener {

    private EditText et_register_phone;
    private EditText et_register_code;
    private EditText et_register_pwd;
    private TextView tv_register_get_code;
    private TextView tv_register;
    /**
     * The starting value handed to startCodeCountdown after a code has been sent.
     */
    private int timeDown = 60;
    /**
     * Created with the activity and used only by getCode; registration itself goes through the
     * presenter.
     */
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Sets transparent status and navigation bars, dark status-bar text and a full-screen
        // layout.
        ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar()
                .statusBarDarkFont(true).fullScreen(true).init();
        ((TextView) findViewById(R.id.tv_tab_title)).setText("注册");
        et_register_phone = findViewById(R.id.et_register_phone);
        et_register_code = findViewById(R.id.et_register_code);
        et_register_pwd = findViewById(R.id.et_register_pwd);
        tv_register_get_code = findViewById(R.id.tv_register_get_code);
        tv_register = findViewById(R.id.tv_register);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_register_get_code.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One watcher serves all three fields and rechecks all of them on each edit. For
                // example, with phone and code filled and the password empty, the result is false.
                // The check does not trim, so a field holding only spaces counts as filled.
                getContract().setLoginClickable(!TextUtils.isEmpty(et_register_phone.getText())
                        && !TextUtils.isEmpty(et_register_code.getText()) && !TextUtils.isEmpty(et_register_pwd.getText()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        et_register_phone.addTextChangedListener(watcher);
        et_register_code.addTextChangedListener(watcher);
        et_register_pwd.addTextChangedListener(watcher);
        // Must come after setOnClickListener above, because setting a listener makes the view
        // clickable. The fields start empty, and the watcher only fires on edits.
        getContract().setLoginClickable(false);
        // Runs after the views and listeners exist.
        presenter.init();
    }

    @Override
    public RegisterPresenter getPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public RegisterContract.View getContract() {
        // Each call builds a new object, but it holds no state of its own; every method acts on
        // the activity's views, so separate instances behave the same.
        return new RegisterContract.View() {
            @Override
            public void goToHome() {
                startActivity(new Intent(RegisterActivity.this, HomesActivity.class));
                // finish removes the registration screen, so pressing back from home does not
                // return to it.
                finish();
            }

            @Override
            public void showPwdDialog() {
                PwdWrongDialog dialog = new PwdWrongDialog(RegisterActivity.this);
                dialog.show();
                dialog.setTitle("注册失败");
                dialog.setContent("网络错误，请稍后重试");
            }

            @Override
            public void setLoginClickable(boolean clickable) {
                // Sets the look and the clickability of the register button together.
                tv_register.setBackgroundResource(clickable ? R.mipmap.back_login : R.drawable.shape_login_bt_noclicked);
                tv_register.setClickable(clickable);
            }

            @Override
            public void registerfailmsg(String msg) {
                // Shows the presenter's message unchanged.
                ToastUtil.showToast(RegisterActivity.this, msg);
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register_get_code:
                // The text is trimmed before the check, so spaces alone count as empty and trigger
                // the prompt for a number.
                if (TextUtils.isEmpty(et_register_phone.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入手机号");
                } else {
                    getCode();
                }
                break;
            case R.id.tv_register:
                // The values are trimmed and handed to the presenter's contract before register()
                // is called.
                presenter.getContract().setPhone(et_register_phone.getText().toString().trim());
                presenter.getContract().setCode(et_register_code.getText().toString().trim());
                // The password is trimmed before hashing, so leading or trailing spaces never
                // reach the hash.
                presenter.getContract().setPwd(LoginsActivity.md5(et_register_pwd.getText().toString().trim()));
                presenter.getContract().register();
                break;
        }
    }

    private void getCode() {
        JsonObject jsonObject = new JsonObject();
        // The request body is {"mobile": phone, "type": "1"}, with the type sent as a string.
        jsonObject.addProperty("mobile", et_register_phone.getText().toString().trim());
        jsonObject.addProperty("type", "1");
        // The request runs on the IO scheduler and results arrive on the main thread, where the
        // dialog, the countdown and the toasts touch views.
        service.getVerificationCode(RequestBodyUtils.getBody(jsonObject.toString())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The loading dialog is shown from subscription onward, and each terminal path
                // below dismisses it.
                showLoadingDialog();
            }

            @Override
            public void onNext(ResultBean resultBean) {
                dismissLoadingDialog();
                // Only code 1 starts the countdown. Any other code shows the server's message;
                // concatenating it with "" turns a null msg into the text null.
                if (resultBean.getCode() == 1) {
                    startCodeCountdown(tv_register_get_code, timeDown);
                } else {
                    ToastUtil.showToast(RegisterActivity.this, "" + resultBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                // Any failure shows the same fixed text; no countdown starts, so the user can ask
                // again.
                ToastUtil.showToast(RegisterActivity.this, "网络错误");
            }

            @Override
            public void onComplete() {
                // After a value, onNext has already dismissed the dialog; this call also covers a
                // completion that brings no value.
                dismissLoadingDialog();
            }
        });
    }
}
