package com.alrilia.repair.module.addlicence.bean;

/**
 * One tile of a photo grid: an uploaded picture (url) or the add tile (resId).
 */
public class PhotoBean {

    private String url;
    private int resId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
