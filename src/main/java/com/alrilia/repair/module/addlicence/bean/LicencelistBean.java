/*
 * Holds the reply to a licence list request: a status code and message, then a list of licence
 * records. Each record carries its ul_id, brand and area names shown as text, a numeric
 * check_status, and a list of image addresses that the list adapter loads with Glide. Only getters
 * are declared, so records come from parsing the reply, and code that reads image index 0 needs at
 * least one entry.
 */
package com.alrilia.repair.module.addlicence.bean;

import java.util.List;

/**
 * Licence list response.
 */
public class LicencelistBean {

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

            private String ul_id;
            private String brand_name;
            private String area_name;
            /** 1 under review, 2 approved, other rejected. */
            private int check_status;
            private List<String> licence_imgs;

            public String getUl_id() {
                return ul_id;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getArea_name() {
                return area_name;
            }

            public int getCheck_status() {
                return check_status;
            }

            public List<String> getLicence_imgs() {
                return licence_imgs;
            }
        }
    }
}
