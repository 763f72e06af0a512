/*
 * Holds the reply to the inspection user search: a status code and message, then a data object
 * with total_number and a list of users. Each user carries an id, a name and a mobile number, plus
 * brand, town and village, each given as an id alongside a display name.
 */
package com.alrilia.repair.module.begincheck.bean;

import java.util.List;

/**
 * Inspection user list response.
 */
public class SearchOrderlistBean {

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
         * total_number comes from the server separately from data_list, so it need not equal the
         * size of the list.
         */
        private int total_number;
        private List<DataListBean> data_list;

        public int getTotal_number() {
            return total_number;
        }

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public static class DataListBean {

            /**
             * id is the user's own record id and is distinct from the brand, town and village ids
             * below.
             */
            private String id;
            private String name;
            private String mobile;
            private String brand_id;
            private String brand_name;
            private String town_sn;
            private String town_name;
            private String village_sn;
            /** Null when the user has no village. */
            private String village_name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getBrand_id() {
                return brand_id;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getTown_sn() {
                return town_sn;
            }

            public String getTown_name() {
                return town_name;
            }

            public String getVillage_sn() {
                return village_sn;
            }

            public String getVillage_name() {
                return village_name;
            }
        }
    }
}
