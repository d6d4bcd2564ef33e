/*
 * Holds a list of score orders (items) together with status_data, a list of id and title pairs.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetScoreOrderTitleBody implements Serializable {
    public List<ItemsBean> items;
    public List<StatusDataBean> status_data;

    public static class ItemsBean implements Serializable {
        /**
         * Each order carries a single nested GoodsBean rather than a list; its count is an int,
         * while total_amount on the order is a string.
         */
        public ItemsBean.GoodsBean goods;
        public String order_code_num;
        public String order_id;
        public String ot_id;
        public int status;
        public String status_title;
        public String t_id;
        public String total_amount;

        public static class GoodsBean implements Serializable {
            public int count;
            public String format;
            public String thumb;
            public String title;
        }
    }

    public static class StatusDataBean implements Serializable {
        public String id;
        public String title;
    }
}
