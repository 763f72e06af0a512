package com.alrilia.repair.module.wallet.bean;

/**
 * Response of calculate_server_money: data.data is the amount for the order.
 */
public class MakeResultBean {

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

    public static class DataBean {

        private String data;

        public String getData() {
            return data;
        }
    }
}
