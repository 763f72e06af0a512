/*
 * Declares the registration screen's three roles. The view reacts to outcomes, and the model sends
 * mobile, password and code. The presenter collects phone, code, password and agreement one setter
 * at a time before register() runs, and responseLogin handles the returned RegisterBean.
 */
package com.alrilia.repair.module.login.contract;

import com.alrilia.repair.module.login.bean.RegisterBean;

public interface RegisterContract {

    interface View{
        void goToHome();

        void showPwdDialog();

        void setLoginClickable(boolean clickable);

        void registerfailmsg(String msg);

    }

    interface Model{
        void register(String mobile,String pwd,String code);

    }

    interface Presenter{
        //注册
        void register();

        //设置手机号
        void setPhone(String phone);

        //设置验证码
        void setCode(String code);

        //设置密码
        void setPwd(String pwd);

        //设置是否同意条约
        void setIsAgree(boolean isAgree);

        //跳转
        void goToAgreement();

        //响应注册结果
        void responseLogin(RegisterBean registerBean);
    }

}
