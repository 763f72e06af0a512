/*
 * Maps one order's details under data.data_info: order number, problem text, contact, phone and
 * address, brand, timings, guarantee and source flags, attached files, and a position given as
 * text. Field names follow the reply's keys, and there are only getters.
 */
package com.alrilia.repair.module.homes.bean;

import java.util.List;

/**
 * Order detail response: the order is data.data_info.
 * Times are unix seconds.
 */
public class OrderDetaileBean {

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
             * Stored as a long in seconds; multiply by 1000 for millisecond APIs, so 1,600,000,000
             * becomes 1,600,000,000,000.
             */
            private long create_time;
            private String order_sn;
            private String content;
            private String contact;
            private String mobile;
            private String address;
            private String brand_name;
            private long grab_time;
            private String guarantee_status;
            private String from_source;
            private int past_time;
            private int want_time;
            /**
             * Has no initializer, so it stays null rather than empty if the reply omits the key.
             */
            private List<String> bug_file_list;
            /**
             * The coordinates arrive as text and must be parsed before use as a map position, for
             * example Double.parseDouble("30.5"); parsing fails on empty or null text.
             */
            private String lat;
            private String lng;

            public long getCreate_time() {
                return create_time;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getContent() {
                return content;
            }

            public String getContact() {
                return contact;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public long getGrab_time() {
                return grab_time;
            }

            public String getGuarantee_status() {
                return guarantee_status;
            }

            public String getFrom_source() {
                return from_source;
            }

            public int getPast_time() {
                return past_time;
            }

            public int getWant_time() {
                return want_time;
            }

            public List<String> getBug_file_list() {
                return bug_file_list;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }
        }
    }
}
