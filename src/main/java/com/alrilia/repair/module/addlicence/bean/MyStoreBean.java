/*
 * Describes one store as a flat record of nine string fields, each with a getter and no setter.
 * The outer class only namespaces DataBean and has no fields of its own. Because every value is a
 * String, number-like entries such as guideNum or level must be parsed by whoever needs to compute
 * with them.
 */
package com.alrilia.repair.module.addlicence.bean;

/**
 * A store row of the (unused) store list.
 */
public class MyStoreBean {

    public static class DataBean {

        private String storeName;
        private String examineStatus;
        private String storeCode;
        private String shopLeaderName;
        private String guideNum;
        private String level;
        private String storeOpenTime;
        private String storeAddress;
        private String suranceNum;

        public String getStoreName() {
            return storeName;
        }

        public String getExamineStatus() {
            return examineStatus;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public String getShopLeaderName() {
            return shopLeaderName;
        }

        public String getGuideNum() {
            return guideNum;
        }

        public String getLevel() {
            return level;
        }

        public String getStoreOpenTime() {
            return storeOpenTime;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getSuranceNum() {
            return suranceNum;
        }
    }
}
