/*
 * Holds the reply to the brand list request, which BeginCheckActivity parses through its Gson
 * Retrofit service: a status code and message around a list of brands, each an id and a name. The
 * picker shows the names and recovers the id by list position.
 */
package com.alrilia.repair.module.addlicence.bean;

import java.util.List;

/**
 * Brand list response.
 */
public class BrandlistBean {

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
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
