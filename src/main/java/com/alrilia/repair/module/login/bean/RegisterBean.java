package com.alrilia.repair.module.login.bean;

/**
 * Register response: code and msg.
 */
public class RegisterBean {

    /** 1 means success. */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
