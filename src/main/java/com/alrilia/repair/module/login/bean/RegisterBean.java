package com.alrilia.repair.module.login.bean;

/**
 * Register response: code, msg and data.token (the new engineer is logged in).
 */
public class RegisterBean {

    /** 1 means success. */
    private int code;
    private String msg;
    private LoginBean.DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginBean.DataBean getData() {
        return data;
    }
}
