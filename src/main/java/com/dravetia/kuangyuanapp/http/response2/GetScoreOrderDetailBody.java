/*
 * Carries one score order's detail in four parts: the delivery address, the per-goods tui entries,
 * the order itself and the shipment. Every part is a public field with no accessor, so readers use
 * the fields directly and must allow for any part being null.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetScoreOrderDetailBody implements Serializable {
    public AddrBean addr;
    /**
     * Each entry pairs a tui_id string with an int tui_status; the list is null until something
     * fills it.
     */
    public List<GoodsBean> goods;
    public OrderBean order;
    public SendBean send;

    public static class AddrBean implements Serializable {
        public String addr;
        public String area_name;
        public String city_name;
        public String contact;
        public String mobile;
        public String province_name;
    }

    public static class GoodsBean implements Serializable {
        public String tui_id;
        public int tui_status;
    }

    /**
     * Amounts such as freight, order_price and total_amount are strings, so any arithmetic needs
     * parsing first; count, pay_code and status are the only int fields.
     */
    public static class OrderBean implements Serializable {
        public int count;
        public String dateline;
        public String format;
        public String format_id;
        public String freight;
        public String freight_info;
        public String goods_id;
        public String order_code_num;
        public String order_id;
        public String order_price;
        public String ot_id;
        public int pay_code;
        public String pay_jf_time;
        public String pay_time;
        public String pick_up;
        public int status;
        public String status_title;
        public String thumb;
        public String title;
        public String total_amount;
        public String wallet_pay;
    }

    public static class SendBean implements Serializable {
        public String code_num;
        public String logistics;
        public String send_time;
    }
}
