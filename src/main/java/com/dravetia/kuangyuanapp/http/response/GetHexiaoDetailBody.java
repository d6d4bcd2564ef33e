/*
 * Holds an order code, a shop title, an end time and two lists of OrderInfo goods, order_goods and
 * order_goods_2.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetHexiaoDetailBody implements Serializable {
    public String order_code_num;
    public String shop_title;

    public String tuan_endtime;

    public int is_zuhe;

    public List<OrderInfo> order_goods_2;


    /**
     * Boxed Integer, so it is null when not set.
     */
    public Integer hexiao_codenum;

    public List<OrderInfo> order_goods;

    public class OrderInfo implements Serializable {
        public String photo;
        public String goods_id;
        public String title;
        /**
         * Starts as "0" for each OrderInfo built with new, and is text while ke_hexiao_num is an
         * int.
         */
        public String num = "0";
        public String format_id;
        public String format;
        public String price;
        //本次可核销数量
        public int ke_hexiao_num;

    }
}
