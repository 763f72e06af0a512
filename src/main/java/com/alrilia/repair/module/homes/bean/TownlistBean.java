/*
 * Maps a town list reply: each entry under data.data_list pairs a town code with its display name.
 */
package com.alrilia.repair.module.homes.bean;

import java.util.List;

/**
 * Town list response.
 */
public class TownlistBean {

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

            /**
             * The town's code, kept as text; town_name is the label to show.
             */
            private String town_sn;
            private String town_name;

            public String getTown_sn() {
                return town_sn;
            }

            public String getTown_name() {
                return town_name;
            }
        }
    }
}
