/*
 * Serializable list of order entries. Each entry carries paging strings, order identifiers, a
 * pay_amount, an int is_settle and a nested list of goods lines with thumb, title, format,
 * pay_amount and count.
 */
package com.dravetia.kuangyuanapp.http.request;

import java.io.Serializable;
import java.util.List;

public class FxSellerOrderBean implements Serializable {

    /**
     * In this file FxOrderBean resolves to the nested class below, which shadows the top-level
     * FxOrderBean of the same package.
     */
    public List<FxOrderBean> list;

    public static class FxOrderBean implements Serializable {

        public String page_size;
        public String total;
        public String page;

        public String order_id;

        public String order_code_num;
        public String pay_amount;

        public int is_settle;

        public List<FxOrderGoodsBean> goods;

        /**
         * The nested types also implement Serializable, because serializing the outer list needs
         * every element type to support it; otherwise a NotSerializableException is thrown.
         */
        public static class FxOrderGoodsBean implements Serializable {
            public String thumb;
            public String goods_id;
            public String title;
            public String pay_amount;
            public String format;
            public int count;
        }
    }
}
