/*
 * Holds one page of records, each an ItemsBean, plus two totals kept as text. Only items is
 * private and reached through accessors.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetMyHexiaoPageBody implements Serializable {

    public String cost_sub_all;
    public String record_sub_all;

    /**
     * getItems returns this stored list itself, so edits through it change this page.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {
        public String isshow;
        public String ke_chexiao;
        public String id;
        public String shop_id;
        public String branch_id;
        public String order_code_num;
        public String uid;
        public String quan_code;//核销码
        public String subaccount_id;
        public String subaccount_name;
        public String cost_all;
        /**
         * Text, not a number, so it is compared with equals against "0" or "1".
         */
        public String status; //0已消费或未消费  1已撤销
        public String hexiao_time;
        public String cancel_hexiao_time;
        public String branch_name;
        /**
         * goods_data and goods share the element type GetMyOrderPageBody.ItemsBean.GoodsBean.
         * Nothing here fills one from the other.
         */
        public List<GetMyOrderPageBody.ItemsBean.GoodsBean> goods_data;
        public List<GetMyOrderPageBody.ItemsBean.GoodsBean> goods;
        public String order_id;

        public String tuanquan_id;
        public String tuanquan_pay_money;
        public String tuanquan_money;

        /**
         * A plain int, so it reads 0 when never set.
         */
        public int is_zuhe;
    }


}
