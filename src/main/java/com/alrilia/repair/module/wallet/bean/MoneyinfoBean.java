/*
 * Holds the wallet balance reply: code and msg at the top, then data, whose data_info carries the
 * balance and the pay-password flag. Every field is private with a getter only, so these classes
 * expose the reply read-only.
 */
package com.alrilia.repair.module.wallet.bean;

/**
 * Wallet balance response: data.data_info.
 */
public class MoneyinfoBean {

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

        private DataInfoBean data_info;

        public DataInfoBean getData_info() {
            return data_info;
        }

        public static class DataInfoBean {

            /**
             * Kept as the server's text, so a caller must parse it before doing any arithmetic
             * with the balance.
             */
            private String money;
            /** "0" when no pay password is set. */
            private String pay_pass;

            public String getMoney() {
                return money;
            }

            public String getPay_pass() {
                return pay_pass;
            }
        }
    }
}
