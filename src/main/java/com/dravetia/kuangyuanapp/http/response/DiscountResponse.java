/*
 * Holds a list of Info records. Many names match AllUseDiscountResponse.Info, but the types
 * differ: per_limit, count, remain_count, good_all_select, good_type, create_adminid and
 * create_shopid are Integers here but Strings there, so values cannot be copied across without
 * conversion.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class DiscountResponse implements Serializable {

    public List<DiscountResponse.Info> list;

    public static class Info implements Serializable{
        public String id;
        public Integer type;
        public Long create_time;
        public String goods_id;
        public Integer source;
        public Long time_start;
        public Integer per_limit;
        public Integer count;
        public String amount;
        public Integer create_adminid;
        public Long time_end;
        public String coupon_name;
        public Integer remain_count;
        public Integer create_shopid;
        public String coupon_value;
        public Boolean kelingqu;
        public Integer mode;
        public String instructions;
        public Long delete_time;
        public String shop_name;
        public Integer good_all_select;
        public Integer good_type;
        public String qb_title;
        public String qb_applicable_description;
        public String lingqu_status;
        /**
         * qb_ownership_type is a primitive int and reads 0 when absent, unlike the nullable
         * wrapper fields above it.
         */
        public int qb_ownership_type;
    }

}
