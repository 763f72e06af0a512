/*
 * Maps the latest-version reply: code and msg at the top, and under data.data_info the version's
 * title, text version, numeric code, notes and download address. Field names, underscores
 * included, match the reply's keys, and there are no setters.
 */
package com.alrilia.repair.module.homes.bean;

/**
 * Latest app version: data.data_info.
 */
public class NewVersionBean {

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

            private String title;
            private String version;
            /**
             * A numeric version, separate from the text version above; it reads 0 when the reply
             * omits it.
             */
            private int version_code;
            private String content;
            private String download_url;

            public String getTitle() {
                return title;
            }

            public String getVersion() {
                return version;
            }

            public int getVersion_code() {
                return version_code;
            }

            public String getContent() {
                return content;
            }

            public String getDownload_url() {
                return download_url;
            }
        }
    }
}
