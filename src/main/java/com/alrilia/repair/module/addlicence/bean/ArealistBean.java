/*
 * Holds the reply to an area list request: a status code and message, then a data object wrapping
 * the list of areas, each pairing an area serial number with its display name. Only getters are
 * declared, so values come from parsing the reply.
 */
package com.alrilia.repair.module.addlicence.bean;

import java.util.List;

/**
 * Area list response.
 */
public class ArealistBean {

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

            private String area_sn;
            private String area_name;

            public String getArea_sn() {
                return area_sn;
            }

            public String getArea_name() {
                return area_name;
            }
        }
    }
}
