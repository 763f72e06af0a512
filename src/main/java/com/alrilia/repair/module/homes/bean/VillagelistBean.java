/*
 * Maps a village list reply: each entry under data.data_list pairs a village code with its display
 * name.
 */
package com.alrilia.repair.module.homes.bean;

import java.util.List;

/**
 * Village list response.
 */
public class VillagelistBean {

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
             * The village's code, kept as text; village_name is the label to show.
             */
            private String village_sn;
            private String village_name;

            public String getVillage_sn() {
                return village_sn;
            }

            public String getVillage_name() {
                return village_name;
            }
        }
    }
}
