package com.alrilia.repair.module.login.bean;

/**
 * Plain response with only code and msg.
 */
public class ResultBean {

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
