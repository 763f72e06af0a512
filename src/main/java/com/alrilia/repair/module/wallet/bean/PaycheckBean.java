/*
 * Holds the reply to a payment or recharge request, read-only through getters. DataBean carries
 * two shapes side by side, the plain data string and the nested DataInfoBean, and which one a
 * caller reads depends on the kind of payment it asked for.
 */
package com.alrilia.repair.module.wallet.bean;

/**
 * Payment / recharge response.
 * data.data is the order id (recharge), the Alipay order string or the code to scan;
 * data.data_info holds the WeChat pay parameters.
 */
public class PaycheckBean {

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
        private DataInfoBean data_info;

        public String getData() {
            return data;
        }

        public DataInfoBean getData_info() {
            return data_info;
        }

        /**
         * Five string fields, all exposed read-only; the values are handed out as received and
         * none is parsed or checked here.
         */
        public static class DataInfoBean {

            private String appId;
            private String prepay_id;
            private String nonceStr;
            private String timeStamp;
            private String sign;

            public String getAppId() {
                return appId;
            }

            public String getPrepay_id() {
                return prepay_id;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
