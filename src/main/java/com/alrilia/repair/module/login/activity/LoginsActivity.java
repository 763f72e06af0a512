/*
 * Runs the login screen, which offers two forms, password and SMS code, in two panels that
 * tv_to_code and tv_to_pwd swap. Text watchers copy each field into a member string and re-check
 * whether that form's login button may be pressed. Pressing it posts a JSON body through the
 * Retrofit service on an IO thread and handles the LoginBean on the main thread. Code 1 saves the
 * token and opens HomesActivity; anything else shows the server message. Requesting a code starts
 * a 60-second countdown on the resend label, which onDestroy disposes.
 */
package com.alrilia.repair.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.homes.activity.HomesActivity;
import com.alrilia.repair.module.login.bean.LoginBean;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.module.setting.activity.ForgetPasswordActivity;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.Prefs;
import com.alrilia.repair.util.ToastUtil;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

public class LoginsActivity extends BaseActivity {
    @BindView(R.id.tv_to_code)
    TextView tv_to_code;
    @BindView(R.id.tv_to_pwd)
    TextView tv_to_pwd;
    @BindView(R.id.tv_login_pwd)
    TextView tv_login_pwd;
    @BindView(R.id.tv_login_code)
    TextView tv_login_code;
    @BindView(R.id.et_login_pwd_phone)
    EditText et_login_pwd_phone;
    @BindView(R.id.et_login_pwd_password)
    EditText et_login_pwd_password;
    @BindView(R.id.et_login_code_phone)
    EditText et_login_code_phone;
    @BindView(R.id.et_login_code_value)
    EditText et_login_code_value;
    @BindView(R.id.tv_login_code_get)
    TextView tv_login_code_get;
    @BindView(R.id.ll_pwd)
    LinearLayout ll_pwd;
    @BindView(R.id.ll_code)
    LinearLayout ll_code;
    /**
     * Countdown length in seconds, used both as the take() count and to compute the label shown on
     * each tick.
     */
    private int timeDown = 60;
    /**
     * Holds only the countdown subscription, so onDestroy can stop it; request subscriptions go
     * into disposables instead.
     */
    private Disposable mDisposable;
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    /**
     * mPwd and mPhone mirror the password form, mCode and mCodePhone the code form; each stays
     * null until its field first changes.
     */
    private String mPwd;
    private String mPhone;
    private String mCode;
    private String mCodePhone;


    /**
     * Lowercase hex digits indexed by a 4-bit value, used by toHexString.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logins);
        ButterKnife.bind(this);
        ImmersionBar.with(LoginsActivity.this).transparentStatusBar().transparentNavigationBar()
                .statusBarDarkFont(true).fullScreen(true).init();
        initViews();
        // Must run after ButterKnife.bind. Registering a click listener makes a view clickable, so
        // both login buttons are turned off here until their form is filled in.
        tv_login_pwd.setClickable(false);
        tv_login_code.setClickable(false);

    }

    private void initViews() {
        //手机
        et_login_pwd_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher stores the new text and re-checks only its own form, so the two
                // buttons are enabled independently.
                mPhone = s.toString();
                validConfirm();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //密码
        et_login_pwd_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPwd = s.toString();
                validConfirm();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //手机号
        et_login_code_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCodePhone = s.toString();
                validCodeConfirm();


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //验证码
        et_login_code_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCode = s.toString();
                validCodeConfirm();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Enables the password login button only when both phone and password are non-null and
     * non-empty. Otherwise it gets the greyed background and stops taking clicks.
     */
    private void validConfirm() {
        if (mPhone == null || "".equals(mPhone) || mPwd == null || "".equals(mPwd)) {
            tv_login_pwd.setBackgroundResource(R.drawable.shape_login_bt_noclicked);
            tv_login_pwd.setClickable(false);
        } else {
            tv_login_pwd.setBackgroundResource(R.mipmap.back_login);
            tv_login_pwd.setClickable(true);
        }
    }

    /**
     * Same rule for the code form: both the code-form phone and the received code must be
     * non-empty.
     */
    private void validCodeConfirm() {
        if (mCodePhone == null || "".equals(mCodePhone) || mCode == null || "".equals(mCode)) {
            tv_login_code.setBackgroundResource(R.drawable.shape_login_bt_noclicked);
            tv_login_code.setClickable(false);
        } else {
            tv_login_code.setBackgroundResource(R.mipmap.back_login);
            tv_login_code.setClickable(true);
        }
    }

    @OnClick({R.id.tv_to_code,R.id.tv_to_pwd,R.id.tv_login_pwd,R.id.tv_login_code,R.id.tv_login_code_get,R.id.tv_forget_pwd,
    R.id.tv_toregister,R.id.tv_set})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.tv_to_code:
                // The two panels are exclusive: showing one hides the other, while both forms keep
                // their typed values.
                ll_pwd.setVisibility(View.GONE);
                ll_code.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_to_pwd:
                ll_pwd.setVisibility(View.VISIBLE);
                ll_code.setVisibility(View.GONE);
                break;
            case R.id.tv_login_pwd:
                login_pwd();
                break;
            case R.id.tv_login_code:
                login_code();
                break;
            case R.id.tv_login_code_get:
                // Only emptiness is checked here. Any non-empty text is sent as is, and a
                // rejection comes back as a toast of the server message.
                if (TextUtils.isEmpty(mCodePhone)){
                    ToastUtil.showToast(LoginsActivity.this,"请输入手机号");
                }else {
                    getCode();

                }
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(LoginsActivity.this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_toregister:
                startActivity(new Intent(LoginsActivity.this, RegisterActivity.class));
                break;
            case R.id.tv_set:
                // This screen finishes itself, which is why LoginSetActivity starts a new
                // LoginsActivity when it is done.
                startActivity(new Intent(LoginsActivity.this, LoginSetActivity.class));
                finish();
                break;
        }
    }

    /**
     * Sends type "2" with the phone and the MD5 hex of the password rather than the plain text.
     * The button is clickable only when both fields are non-empty, so mPwd is non-null here.
     */
    private void login_pwd() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type","2");
        jsonObject.addProperty("password",md5(mPwd));
        jsonObject.addProperty("mobile",mPhone);
        service.loginByPhone(RequestBodyUtils.getBody(jsonObject.toString())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is kept in disposables, not mDisposable, so it stays separate
                // from the countdown.
                disposables.add(d);
                showLoadingDialog();

            }

            @Override
            public void onNext(LoginBean loginBean) {
                dismissLoadingDialog();
                // A code of 1 means success; only then is the token stored, home opened and this
                // screen finished. Otherwise msg is toasted and the user stays here.
                if (loginBean.getCode()==1){
                    Prefs.saveToken(loginBean.getData().getToken());
                    Intent intent = new Intent(LoginsActivity.this, HomesActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    ToastUtil.showToast(LoginsActivity.this,""+loginBean.getMsg());
                }


            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtil.showToast(LoginsActivity.this,"登陆异常");

            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();

            }
        });

    }

    /**
     * Same flow as login_pwd, but sends the SMS code as message_code with type "4", the same type
     * getCode uses when requesting that code.
     */
    private void login_code() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message_code",mCode);
        jsonObject.addProperty("mobile",mCodePhone);
        jsonObject.addProperty("type","4");
        service.loginByValidShortCode(RequestBodyUtils.getBody(jsonObject.toString())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                showLoadingDialog();

            }

            @Override
            public void onNext(LoginBean loginBean) {
                dismissLoadingDialog();
                if (loginBean.getCode()==1){
                    Prefs.saveToken(loginBean.getData().getToken());
                    Intent intent = new Intent(LoginsActivity.this, HomesActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    ToastUtil.showToast(LoginsActivity.this,""+loginBean.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtil.showToast(LoginsActivity.this,"网络错误");

            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();

            }
        });

    }

    /**
     * Asks the server to send a code to mCodePhone. The countdown starts only when the reply code
     * is 1, so a rejected request leaves the resend label clickable.
     */
    private void getCode() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile",mCodePhone);
        jsonObject.addProperty("type","4");
        service.getVerificationCode(RequestBodyUtils.getBody(jsonObject.toString())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                showLoadingDialog();

            }

            @Override
            public void onNext(ResultBean resultBean) {
                dismissLoadingDialog();
                if (resultBean.getCode()==1){
                   startTimeDown();
                }else {
                    ToastUtil.showToast(LoginsActivity.this,""+resultBean.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtil.showToast(LoginsActivity.this,"网络错误");

            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();

            }
        });

    }

    /**
     * 32位MD5加密
     */
    public static String md5(String password) {
        // Returns the 32-character lowercase hex of the MD5 digest. If the algorithm is
        // unavailable, the error is printed and an empty string is returned.
        try {
            // 得到一个信息摘要器
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII passwords are hashed as
            // encoded by that charset.
            byte[] result = digest.digest(password.getBytes());
            return toHexString(result);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Each byte becomes two hex characters, high nibble first, and masking before the shift strips
     * sign extension. For example, byte -93 (0xA3): 0xA3 & 0xf0 is 0xA0, shifted by 4 gives 10 ->
     * 'a'; 0xA3 & 0x0f is 3 -> '3', giving "a3".
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();

    }

    /**
     * interval(0, 1, SECONDS) emits 0 at once and then one value per second. take(60) keeps 0
     * through 59, so the label counts 59 down to 0 and onComplete fires about 59 seconds after the
     * start.
     */
    private void startTimeDown() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(timeDown)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the handle lets onDestroy stop the ticks once the activity is
                        // gone.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Clickability is cleared on every tick, starting with the immediate first
                        // one, so no second request can be made during the countdown.
                        tv_login_code_get.setClickable(false);
                        tv_login_code_get.setTextColor(ContextCompat.getColor(LoginsActivity.this, R.color.c6c));
                        // With timeDown 60 and aLong 0 this shows 59; the number is substituted
                        // into the login_get_code_re_send format string.
                        tv_login_code_get.setText(String.format(getResources().getString(R.string.login_get_code_re_send), (timeDown - aLong - 1) + ""));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Completion re-enables the label and restores its colour so another code
                        // can be requested.
                        tv_login_code_get.setClickable(true);
                        tv_login_code_get.setTextColor(ContextCompat.getColor(LoginsActivity.this, R.color.red_color));
                        tv_login_code_get.setText("重新发送");

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //资源的销毁
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
