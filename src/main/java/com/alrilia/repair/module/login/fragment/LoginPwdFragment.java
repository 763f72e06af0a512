/*
 * Signs the user in with a phone number and password. Two text watchers keep mPhone and mPwd in
 * step with their fields and enable the confirm view only while both are non-empty. A tap posts a
 * JSON body holding the MD5 hex of the password through the Retrofit service, doing the network
 * work on an IO thread and handling the answer on the main thread. Code 1 saves the token and
 * opens the home activity in place of the host; any other code shows the server message. The host
 * must be a LoginActivity, because the observer casts to it to show and hide loading.
 */
package com.alrilia.repair.module.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.repair.R;
import com.alrilia.repair.module.homes.activity.HomesActivity;
import com.alrilia.repair.module.login.activity.LoginActivity;
import com.alrilia.repair.module.login.bean.LoginBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.Prefs;
import com.alrilia.repair.util.ToastUtil;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LoginPwdFragment extends Fragment {


    @BindView(R.id.et_login_pwd_phone)
    EditText etLoginPwdPhone;
    @BindView(R.id.et_login_pwd_password)
    EditText etLoginPwdPassword;
    @BindView(R.id.cb_login_pwd_remember)
    CheckBox cbLoginPwdRemember;
    @BindView(R.id.tv_login_pwd_confirm)
    TextView tvLoginPwdConfirm;

    /**
     * Mirrors of the two fields' current text; they stay null until the user first edits each
     * field.
     */
    private String mPhone,mPwd;
    private boolean mSave;
    private View contentView;
    private RetrofitApi service;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The API service is built once, when the fragment is constructed, and reused for every login
     * tap.
     */
    public LoginPwdFragment() {
        service = TLRetrofitFactory.getInstance()
                .buildGsonRetrofit()
                .createService(RetrofitApi.class);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root element's layout_* attributes are
        // not resolved against the container.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_login_password, null);
        ButterKnife.bind(this, contentView);
        initViews();
        // Setting a click listener during binding makes the view clickable, so this turns it off
        // again until validConfirm sees both fields filled.
        tvLoginPwdConfirm.setClickable(false);
        return contentView;
    }

    private void initViews() {

        etLoginPwdPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text, not just the edited span, so the field stays equal
                // to what is on screen.
                mPhone = s.toString();
                validConfirm();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etLoginPwdPassword.addTextChangedListener(new TextWatcher() {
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
        cbLoginPwdRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSave = isChecked;
            }
        });

    }

    /**
     * Clickability and background always change together. For example, phone "138" with an empty
     * password gives the unclicked shape and no clicks; typing one password character switches
     * both.
     */
    private void validConfirm() {
        if (mPhone == null || "".equals(mPhone) || mPwd == null || "".equals(mPwd)) {
            tvLoginPwdConfirm.setBackgroundResource(R.drawable.shape_login_bt_noclicked);
            tvLoginPwdConfirm.setClickable(false);
        } else {
            tvLoginPwdConfirm.setBackgroundResource(R.drawable.shape_login_bt_clicked);
            tvLoginPwdConfirm.setClickable(true);

        }

    }

    /**
     * The view becomes clickable only after validConfirm has seen non-empty values, so mPwd is
     * non-null when md5 runs.
     */
    @OnClick(R.id.tv_login_pwd_confirm)
    public void onViewClicked() {
        JsonObject object = new JsonObject();
        // The same "type" value is sent by RegisterModel's register call.
        object.addProperty("type", "2");
        object.addProperty("password", md5(mPwd));
        object.addProperty("mobile", mPhone);

        service.loginByPhone(RequestBodyUtils.getBody(object.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the disposable lets onDestroy cancel a login still in flight.
                        disposables.add(d);
                        ((LoginActivity) getActivity()).showLoading();

                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        // Only code 1 counts as success; the token from the response data is
                        // stored before the home screen opens.
                        if (loginBean.getCode() == 1) {
                            Prefs.saveToken(loginBean.getData().getToken());
                            Intent intent = new Intent(getActivity(), HomesActivity.class);
                            startActivity(intent);
                            // The host is finished so that Back from the home screen does not
                            // return to login.
                            getActivity().finish();
                        } else {
                            // Prefixing "" turns a null message into the text "null" rather than
                            // passing null to the toast.
                            ToastUtil.showToast(getActivity(), "" + loginBean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ((LoginActivity) getActivity()).hideLoading();
                        // Any network or parsing failure shows the same fixed toast and not the
                        // exception's text.
                        ToastUtil.showToast(getActivity(), "登陆异常");
                    }

                    @Override
                    public void onComplete() {
                        ((LoginActivity) getActivity()).hideLoading();
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // a login answer after this would find no activity
        disposables.dispose();
    }

    /**
     * Lowercase hex digits, indexed by nibble value from 0 to 15.
     */
    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 转换为16进制字符串
     */
    public static String toHexString(byte[] digest) {
        // Each byte becomes two characters, so a 16-byte MD5 digest gives 32 characters.
        StringBuilder builder = new StringBuilder(digest.length * 2);
        for (int i = 0; i < digest.length; i++) {
            // >>>逻辑右移，左边补0
            builder.append(HEX_DIGITS[(digest[i] & 0xf0) >>> 4]);
            // Masking first turns the signed byte into an int from 0 to 255, which keeps the index
            // non-negative. For byte 0xA7, the high nibble (0xA7 & 0xf0) >>> 4 = 10 gives 'a' and
            // the low nibble 7 gives '7', so the output is "a7".
            builder.append(HEX_DIGITS[digest[i] & 0xf]);
        }
        return builder.toString();
    }

    /**
     * MD5密码生成
     */
    public String md5(String password) {
        try {
            //得到一个MD5的消息摘要
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII passwords hash according
            // to that encoding.
            messageDigest.update(password.getBytes());

            // 得到摘要结果
            byte[] result = messageDigest.digest();

            return toHexString(result);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, the method returns an empty string instead of throwing, and
            // onViewClicked sends that string as the password.
            return "";
        }
    }

}
