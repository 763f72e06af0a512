/*
 * Maps a message list reply: the unread count plus entries holding id, title, body, creation time
 * and read flag. Field names follow the reply's keys, and there are only getters.
 */
package com.alrilia.repair.module.information.bean;

import java.util.List;

/**
 * Message list response; unread_number counts the unread messages.
 */
public class InfomationlistBean {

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
         * Comes from the server and is not derived from data_list; marking a message read locally
         * does not change it.
         */
        private int unread_number;
        private List<DataListBean> data_list;

        public int getUnread_number() {
            return unread_number;
        }

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public static class DataListBean {

            private String id;
            private String title;
            private String content;
            /** Unix seconds. */
            private int create_time;
            /** "0" means unread. */
            private String read_status;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            /**
             * Multiply as a long, as in create_time * 1000L, for millisecond APIs.
             */
            public int getCreate_time() {
                return create_time;
            }

            public String getRead_status() {
                return read_status;
            }
        }
    }
}
