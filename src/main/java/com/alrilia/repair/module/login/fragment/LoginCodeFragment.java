/*
 * Logs a user in with a phone number and an SMS code. Text watchers on the two fields keep the
 * confirm button clickable only while both fields are non-empty. Tapping get posts the number to
 * getVerificationCode; on code 1 it shows a success dialog and runs a 60-second countdown on that
 * button. Tapping confirm posts the number and code to loginByValidShortCode, and on success it
 * saves the token and opens HomesActivity. Requests run on the io scheduler, report on the main
 * thread and toggle the host LoginActivity's loading indicator, and onDestroy disposes every
 * subscription.
 */
package com.alrilia.repair.module.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.repair.R;
import com.alrilia.repair.dialog.CodeSussDialog;
import com.alrilia.repair.dialog.CodeWrongDialog;
import com.alrilia.repair.module.homes.activity.HomesActivity;
import com.alrilia.repair.module.login.activity.LoginActivity;
import com.alrilia.repair.module.login.bean.LoginBean;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.Prefs;
import com.alrilia.repair.util.ToastUtil;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LoginCodeFragment extends Fragment {
    private View contentView;

    @BindView(R.id.et_login_code_phone)
    EditText etLoginCodePhone;
    @BindView(R.id.et_login_code_value)
    EditText etLoginCodeValue;
    @BindView(R.id.tv_login_code_get)
    TextView tvLoginCodeGet;
    @BindView(R.id.tv_login_code_confirm)
    TextView tvLoginCodeConfirm;

    /**
     * Countdown length in seconds; it sets both how many ticks are taken and the base of the
     * remaining-seconds label.
     */
    private int timeDown = 60;

    /**
     * The countdown subscription and, in disposables, the requests; onDestroy disposes them all.
     */
    private Disposable mDisposable;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Last text seen by the watchers; these values only decide the confirm button's state, because
     * the requests reread and trim the fields.
     */
    private String mPhone, mCode;
    //retrofit服务
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    private CodeSussDialog mCodeSussDialog;
    private CodeWrongDialog mCodeWrongDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the layout parameters on the root of
        // fragment_login_code are not resolved against container.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_login_code, null);
        // Views must be bound before initViews, because initViews attaches watchers and dialogs to
        // them.
        ButterKnife.bind(this, contentView);
        initViews();
        return contentView;
    }

    private void initViews() {
        // Both dialogs are built once here and reused; each one's cancel callback only dismisses
        // it.
        mCodeSussDialog = new CodeSussDialog(getActivity());
        mCodeWrongDialog = new CodeWrongDialog(getActivity());
        mCodeSussDialog.setClicklistener(new CodeSussDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                mCodeSussDialog.dismiss();
            }
        });
        mCodeWrongDialog.setClicklistener(new CodeWrongDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                mCodeWrongDialog.dismiss();
            }
        });
        // onTextChanged fires on every edit, so mPhone tracks the field and the button state is
        // checked again on each keystroke.
        etLoginCodePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPhone = s.toString();
                validConfirm();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etLoginCodeValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCode = s.toString();
                validConfirm();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The button is enabled only when both fields hold at least one character, and whitespace
     * counts: a phone of " " with code "1234" enables it, even though the request later trims that
     * phone to "".
     */
    private void validConfirm() {
        if (mPhone == null || "".equals(mPhone) || mCode == null || "".equals(mCode)){
            tvLoginCodeConfirm.setBackgroundResource(R.drawable.shape_login_bt_noclicked);
            tvLoginCodeConfirm.setClickable(false);
        }else{
            tvLoginCodeConfirm.setBackgroundResource(R.drawable.shape_login_bt_clicked);
            tvLoginCodeConfirm.setClickable(true);
        }

    }

    @OnClick({R.id.tv_login_code_get, R.id.tv_login_code_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_code_get:
                getCode();
                break;
            case R.id.tv_login_code_confirm:
                loginByValidShortCode();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the trimmed phone with "type" set to "4"; the phone is not checked here, so an empty
     * field is sent as "".
     */
    private void getCode(){
        String phone = etLoginCodePhone.getText().toString().trim();
        JsonObject params = new JsonObject();
        params.addProperty("mobile", phone);
        params.addProperty("type", "4");
        service.getVerificationCode(RequestBodyUtils.getBody(params.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Adding the request to disposables lets onDestroy cancel it if the
                        // fragment is destroyed mid-call.
                        disposables.add(disposable);
                        ((LoginActivity)getActivity()).showLoading();
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        // Only code 1 counts as sent; any other code shows a toast and leaves the
                        // get button clickable.
                        if (resultBean.getCode() == 1){
                            startTimeDown();
                        }else{
                            ToastUtil.showToast(getActivity(), "获取验证码失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((LoginActivity)getActivity()).hideLoading();
                        ToastUtil.showToast(getActivity(), "获取验证码失败");
                    }

                    @Override
                    public void onComplete() {
                        // 完成
                        ((LoginActivity)getActivity()).hideLoading();
                    }
                });
    }

    /**
     * Reads and trims both fields at click time instead of using mPhone and mCode, then posts
     * message_code, mobile and "type" "4".
     */
    private void loginByValidShortCode() {
        String phone = etLoginCodePhone.getText().toString().trim();
        String code = etLoginCodeValue.getText().toString().trim();
        JsonObject params = new JsonObject();
        params.addProperty("message_code", code);
        params.addProperty("mobile", phone);
        params.addProperty("type", "4");
        service.loginByValidShortCode(RequestBodyUtils.getBody(params.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        ((LoginActivity)getActivity()).showLoading();
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        // The token is saved before HomesActivity starts, and then the host
                        // activity finishes so Back does not return to the login screen.
                        if (loginBean.getCode() == 1){
                            Prefs.saveToken(loginBean.getData().getToken());
                            Intent intent = new Intent(getActivity(), HomesActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }else{
                            // The "" prefix turns a null message into the text "null" instead of
                            // throwing.
                            ToastUtil.showToast(getActivity(), ""+loginBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((LoginActivity)getActivity()).hideLoading();
                        ToastUtil.showToast(getActivity(), "登陆异常");
                    }

                    @Override
                    public void onComplete() {
                        // 完成
                        ((LoginActivity)getActivity()).hideLoading();
                    }
                });
    }


    private void startTimeDown() {
        // interval(0, 1 s) emits 0, 1, 2 and so on, starting at once, and take(timeDown) stops
        // after 60 values, so ticks cover seconds 0 to 59 and then onComplete runs.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(timeDown)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //开始倒计时
                        mDisposable = d;
                        // The success dialog opens when the countdown subscribes, which happens
                        // only after the server returned code 1.
                        mCodeSussDialog.show();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Clickable is switched off on every tick, from the first at 0 s onward,
                        // so no new code can be requested until onComplete turns it back on.
                        tvLoginCodeGet.setClickable(false);
                        tvLoginCodeGet.setTextColor(ContextCompat.getColor(getActivity(), R.color.c6c));
                        // The label shows timeDown - aLong - 1: tick 0 shows 59 and the last tick,
                        // 59, shows 0.
                        tvLoginCodeGet.setText(String.format(getResources().getString(R.string.login_get_code_re_send), ""+(timeDown - aLong - 1)));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // 完成
                        tvLoginCodeGet.setClickable(true);
                        tvLoginCodeGet.setTextColor(ContextCompat.getColor(getActivity(), R.color.textblue));
                        tvLoginCodeGet.setText(getResources().getString(R.string.login_get_code_no_receive_re_send));
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //最好页面销毁的时候取消订阅，防止内存泄漏
        disposables.dispose();
        // The countdown is not in disposables, so it is disposed here on its own; the checks cover
        // a countdown that never started or has already finished.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
