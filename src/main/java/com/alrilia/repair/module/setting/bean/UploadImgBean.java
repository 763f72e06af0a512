package com.alrilia.repair.module.setting.bean;

/**
 * Upload response: data.file_id is the id of the stored file.
 */
public class UploadImgBean {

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

        private String file_id;

        public String getFile_id() {
            return file_id;
        }
    }
}
