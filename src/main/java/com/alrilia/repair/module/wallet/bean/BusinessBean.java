/*
 * Holds the money log list response as mapped by Gson: code and msg report the outcome, and
 * data.data_list holds one page of rows. Each row has a time, a reason, an amount and a type.
 * There are only getters, so values come solely from deserialization.
 */
package com.alrilia.repair.module.wallet.bean;

import java.util.List;

/**
 * Money log (business) list response.
 */
public class BusinessBean {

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

        /**
         * One page of rows; BusinessActivity appends these to its own accumulated list.
         */
        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public static class DataListBean {

            /** Unix seconds. */
            private int change_time;
            private String reason;
            /**
             * The amount is kept as the string the server sent; this class does no numeric
             * conversion.
             */
            private String num;
            /** "1" is income, anything else is spending. */
            private String type;

            public int getChange_time() {
                return change_time;
            }

            public String getReason() {
                return reason;
            }

            public String getNum() {
                return num;
            }

            public String getType() {
                return type;
            }
        }
    }
}
