package com.alrilia.repair.module.addlicence.bean;

/**
 * Query of the brand (and town) list; BeanToGetUtil sends each field as a query parameter.
 */
public class BrandlistRequestBean {

    private String page = "1";
    private String number = "99";
}
