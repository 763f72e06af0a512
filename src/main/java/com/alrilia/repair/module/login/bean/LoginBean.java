/*
 * Holds a parsed login or logout reply; callers check getCode() before reading
 * getData().getToken().
 */
package com.alrilia.repair.module.login.bean;

/**
 * Login (and logout) response: code, msg and data.token.
 */
public class LoginBean {

    /** 1 means success. */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Nested payload whose single field is the session token.
     */
    public static class DataBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
