/*
 * Maps a page of orders under data.data_list. Each entry carries ids, brand, address, distance as
 * text, several times and status strings. Alongside the parsed fields, each entry holds a time
 * value that the list keeps up to date through setTime.
 */
package com.alrilia.repair.module.homes.bean;

import java.util.List;

/**
 * Order list response: data.data_list holds the orders.
 * Times are unix seconds.
 */
public class OrderlistBean {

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

        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public static class DataListBean {

            private String id;
            private String order_sn;
            private String brand_name;
            private String address;
            private String distance;
            /**
             * Stored as an int in seconds, so widen before scaling, as in create_time * 1000L; an
             * int product create_time * 1000 overflows for any value above 2,147,483.
             */
            private int create_time;
            private int complete_time;
            private int want_time;
            /** Seconds since the order was published. */
            private long past_time;
            /**
             * The status fields are strings, so compare them with equals and not with ==.
             */
            private String top_status;
            private String guarantee_status;
            private String assign_type;
            private String want_status;
            private String order_status;
            /** Elapsed time in milliseconds, counted up by the list; not read from the server. */
            private transient long time;

            public String getId() {
                return id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getAddress() {
                return address;
            }

            public String getDistance() {
                return distance;
            }

            public int getCreate_time() {
                return create_time;
            }

            public int getComplete_time() {
                return complete_time;
            }

            public int getWant_time() {
                return want_time;
            }

            public long getPast_time() {
                return past_time;
            }

            public String getTop_status() {
                return top_status;
            }

            public String getGuarantee_status() {
                return guarantee_status;
            }

            public String getAssign_type() {
                return assign_type;
            }

            public String getWant_status() {
                return want_status;
            }

            public String getOrder_status() {
                return order_status;
            }

            public long getTime() {
                return time;
            }

            /**
             * The only setter in the bean; the value exists only in this object.
             */
            public void setTime(long time) {
                this.time = time;
            }
        }
    }
}
