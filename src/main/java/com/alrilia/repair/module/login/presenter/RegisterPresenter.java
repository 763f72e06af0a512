/*
 * Presenter for registration. The view pushes phone, password, SMS code and agreement flag into
 * fields through the contract setters, and register forwards the stored values to the model. When
 * the model answers, responseLogin stores the token and sends the view home on code 1; otherwise
 * it passes the server message to the view. Values not yet set go out as null.
 */
package com.alrilia.repair.module.login.presenter;

import android.content.Context;

import com.alrilia.repair.module.login.activity.RegisterActivity;
import com.alrilia.repair.module.login.bean.RegisterBean;
import com.alrilia.repair.module.login.contract.RegisterContract;
import com.alrilia.repair.module.login.model.RegisterModel;
import com.alrilia.repair.module.mvp.base.BasePresenter;
import com.alrilia.repair.util.Prefs;

public class RegisterPresenter extends BasePresenter<RegisterModel, RegisterActivity, RegisterContract.Presenter> {

    private String mPhone, mPwd, mCode;
    private Context mContext;
    private boolean mIsAgree;

    @Override
    public RegisterModel getMode() {
        // Returns a new RegisterModel bound to this presenter on each call.
        return new RegisterModel(this);
    }

    public void init() {
        // Clears any saved session by storing an empty token.
        Prefs.saveToken("");
    }

    @Override
    public RegisterContract.Presenter getContract() {

        return new RegisterContract.Presenter() {

            @Override
            public void register() {
                m.getContract().register(mPhone, mPwd, mCode);
            }

            @Override
            public void responseLogin(RegisterBean bean) {
                if (bean.getCode() == 1) {
                    Prefs.saveToken(bean.getData().getToken());
                    getView().getContract().goToHome();
                } else {
                    // The "" prefix turns a null message into the text "null" for the view.
                    getView().getContract().registerfailmsg("" + bean.getMsg());
                }

            }

            @Override
            public void setPhone(String s) {
                mPhone = s;
            }

            @Override
            public void setPwd(String s) {
                mPwd = s;
            }

            @Override
            public void setCode(String s) {
                mCode = s;
            }

            @Override
            public void goToAgreement() {

            }

            @Override
            public void setIsAgree(boolean check) {
                mIsAgree = check;
            }
        };
    }
}
