/*
 * Holds a list of ListBean coupon records. The public field and getList/setList read and write the
 * same list.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class AllUseDiscountListResponse implements Serializable {

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Fields mix nullable wrappers (Integer, Long, Boolean) with the primitive jump_type. Unboxing
     * a wrapper that was never set throws NullPointerException, while jump_type reads 0 when
     * unset.
     */
    public static class ListBean implements Serializable {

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
        /**
         * The times are nullable Long values while dateline is a String, so the two kinds need
         * different handling when compared or formatted.
         */
        public Long time_start;

        public Long time_end;
        public Long use_time;
        public String dateline;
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
         * isChecked and tuan_endtime are the only fields with initial values. A new instance reads
         * false and an empty string there instead of null.
         */
        public Boolean isChecked = false;
        public String tuan_endtime = "";
    }
}
