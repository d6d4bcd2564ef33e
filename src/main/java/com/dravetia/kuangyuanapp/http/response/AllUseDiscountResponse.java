/*
 * Holds a list of ParentItem wrappers, each pairing its own id, uid, type, time_end and dateline
 * with one Info record in item. Info repeats most ListBean fields of AllUseDiscountListResponse
 * and adds code_id, title and a goods list. It is also the element type of AvialableQuanResponse
 * and CanUseDiscountResponse, so a change to Info changes all three.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class AllUseDiscountResponse implements Serializable {
    public List<ParentItem> list;

    public static class ParentItem implements Serializable {
        public String id;
        /**
         * time_end here is a String, while Info.time_end is a nullable Long, so the same name
         * needs different parsing at each level.
         */
        public String time_end;
        public String uid;
        /**
         * type is a primitive int here and reads 0 when absent, unlike the nullable Integer type
         * inside Info.
         */
        public int type;
        public String dateline;
        public Info item;
    }

    public static class Info implements Serializable {

        public String code_id;
        public String title;

        public String id;
        public String amount;

        public String coupon_name;
        public String coupon_text;
        public String quan_id;
        public Integer type;
        public Integer source;
        public Integer mode;
        public String good_type;

        public String status_title;
        public String order_id;
        public String instructions;
        public String create_adminid;
        public String create_shopid;
        public String goods_id;
        public String jump_goods_id;
        public int jump_type;

        public String good_all_select;
        public String order_code_num;
        public String pay_amount;
        public String remain_count;
        public String total_amount;
        public String count;
        public String per_limit;

        public String coupon_value;
        public Long time_start;

        public Long time_end;
        public Long use_time;
        public String quan_status;
        public Long receive_time;
        public String tui_fail_content;
        public String virtual_id;
        public Integer goods_count;
        public String qb_title;
        public String qb_applicable_description;
        public Boolean available;
        public Boolean kelingqu;
        public Integer status;

        public Integer uid;
        /**
         * Only isChecked and tuan_endtime have initial values; every other reference field of a
         * new Info starts null.
         */
        public Boolean isChecked = false;
        public String tuan_endtime = "";


       /**
        * goods reuses the order page goods type, so a change to
        * GetMyOrderPageBody.ItemsBean.GoodsBean changes what this list holds.
        */
       public List<GetMyOrderPageBody.ItemsBean.GoodsBean> goods;
    }
}
