/*
 * Holds a user-information response as nested plain objects. The top level carries api_sn, a
 * numeric code, a message and a data wrapper. Inside data, data_info holds profile fields, an
 * authentication record, order counts and a list of brand entries. Every getter returns the stored
 * reference and every setter stores its argument as is, with no copying, checking or defaults
 * beyond Java's null and 0. UserInfomationBeanUtils reads data.data_info to persist the profile.
 */
package com.alrilia.repair.module.homes.bean;

import java.util.List;

/**
 * Consumers must go through getData().getData_info() to reach the profile, so a null data or
 * data_info breaks that chain.
 */
public class UserInfomationBean {

    private String api_sn;
    /**
     * An int that stays 0 until it is set.
     */
    private int code;
    private String msg;
    private DataBean data;

    public String getApi_sn() {
        return api_sn;
    }

    public void setApi_sn(String api_sn) {
        this.api_sn = api_sn;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wraps only data_info, adding one level between the response and the profile.
     */
    public static class DataBean {

        private DataInfoBean data_info;

        public DataInfoBean getData_info() {
            return data_info;
        }

        public void setData_info(DataInfoBean data_info) {
            this.data_info = data_info;
        }

        /**
         * head_img, true_name, mobile and authentication_status are the four fields that
         * UserInfomationBeanUtils stores.
         */
        public static class DataInfoBean {

            private String head_img;
            private String true_name;
            private String mobile;
            private String authentication_status;
            /**
             * AuthenticationBean has its own true_name; saveinfoBean reads DataInfoBean's
             * true_name, not this one.
             */
            private AuthenticationBean authentication;
            private String licence_type;
            private String jpush_alias;
            private OrderNumBean order_num;
            /**
             * Left null when absent, so callers must check it before iterating.
             */
            private List<BrandInfoBean> brand_info;

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getTrue_name() {
                return true_name;
            }

            public void setTrue_name(String true_name) {
                this.true_name = true_name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAuthentication_status() {
                return authentication_status;
            }

            public void setAuthentication_status(String authentication_status) {
                this.authentication_status = authentication_status;
            }

            public AuthenticationBean getAuthentication() {
                return authentication;
            }

            public void setAuthentication(AuthenticationBean authentication) {
                this.authentication = authentication;
            }

            public String getLicence_type() {
                return licence_type;
            }

            public void setLicence_type(String licence_type) {
                this.licence_type = licence_type;
            }

            public String getJpush_alias() {
                return jpush_alias;
            }

            public void setJpush_alias(String jpush_alias) {
                this.jpush_alias = jpush_alias;
            }

            public OrderNumBean getOrder_num() {
                return order_num;
            }

            public void setOrder_num(OrderNumBean order_num) {
                this.order_num = order_num;
            }

            /**
             * Returns the same list object that was stored, so changes made through it affect this
             * bean.
             */
            public List<BrandInfoBean> getBrand_info() {
                return brand_info;
            }

            public void setBrand_info(List<BrandInfoBean> brand_info) {
                this.brand_info = brand_info;
            }

            /**
             * Holds the name and id_sn of the authentication record, separately from the profile's
             * own true_name.
             */
            public static class AuthenticationBean {

                private String true_name;
                private String id_sn;

                public String getTrue_name() {
                    return true_name;
                }

                public void setTrue_name(String true_name) {
                    this.true_name = true_name;
                }

                public String getId_sn() {
                    return id_sn;
                }

                public void setId_sn(String id_sn) {
                    this.id_sn = id_sn;
                }
            }

            /**
             * Two counters that stay 0 unless set.
             */
            public static class OrderNumBean {

                private int progress_order;
                private int complete_order;

                public int getProgress_order() {
                    return progress_order;
                }

                public void setProgress_order(int progress_order) {
                    this.progress_order = progress_order;
                }

                public int getComplete_order() {
                    return complete_order;
                }

                public void setComplete_order(int complete_order) {
                    this.complete_order = complete_order;
                }
            }

            /**
             * One brand entry with a check status, a remark, a type, optional area and brand
             * names, and its licence images.
             */
            public static class BrandInfoBean {

                private String ul_id;
                private String check_status;
                private String check_remark;
                private String type;
                /**
                 * area_name and brand_name are typed Object, so callers must check the runtime
                 * type before treating them as text.
                 */
                private Object area_name;
                private Object brand_name;
                /**
                 * A list of image strings; like brand_info, it is returned and stored by
                 * reference.
                 */
                private List<String> licence_imgs;

                public String getUl_id() {
                    return ul_id;
                }

                public void setUl_id(String ul_id) {
                    this.ul_id = ul_id;
                }

                public String getCheck_status() {
                    return check_status;
                }

                public void setCheck_status(String check_status) {
                    this.check_status = check_status;
                }

                public String getCheck_remark() {
                    return check_remark;
                }

                public void setCheck_remark(String check_remark) {
                    this.check_remark = check_remark;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public Object getArea_name() {
                    return area_name;
                }

                public void setArea_name(Object area_name) {
                    this.area_name = area_name;
                }

                public Object getBrand_name() {
                    return brand_name;
                }

                public void setBrand_name(Object brand_name) {
                    this.brand_name = brand_name;
                }

                public List<String> getLicence_imgs() {
                    return licence_imgs;
                }

                public void setLicence_imgs(List<String> licence_imgs) {
                    this.licence_imgs = licence_imgs;
                }
            }
        }
    }
}
