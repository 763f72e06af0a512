/*
 * Parsed reply carrying five per-state order counts under data.data_list; callers check getCode()
 * for 1 before reading getData().getData_list().
 */
package com.alrilia.repair.module.my_order.bean;

/**
 * Order counts per state; data.data_list is an object, not a list.
 */
public class AllOrderNumBean {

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

        private DataListBean data_list;

        public DataListBean getData_list() {
            return data_list;
        }

        public static class DataListBean {

            /**
             * Field names double as the reply's keys, so they keep their underscores. As primitive
             * ints, any count absent from the reply stays at its default 0 rather than null.
             */
            private int order_1_1;
            private int order_1_2;
            private int order_2_1;
            private int order_2_2;
            private int order_2_3;

            public int getOrder_1_1() {
                return order_1_1;
            }

            public int getOrder_1_2() {
                return order_1_2;
            }

            public int getOrder_2_1() {
                return order_2_1;
            }

            public int getOrder_2_2() {
                return order_2_2;
            }

            public int getOrder_2_3() {
                return order_2_3;
            }
        }
    }
}
