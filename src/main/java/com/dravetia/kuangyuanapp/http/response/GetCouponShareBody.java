/*
 * Combines share content (title, url, thumb and photo) with a list of CouponBean entries. Each
 * CouponBean exposes all its fields through getters; type and usable_date_type are ints, and the
 * rest are Strings.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetCouponShareBody implements Serializable {
    public List<CouponBean> coupon;
    public String photo;
    public String thumb;
    public String title;
    public String url;

    public static class CouponBean implements Serializable {
        /**
         * can_receive_quantity and coupon_value arrive as Strings, so any count or amount check
         * must parse them first.
         */
        public String can_receive_quantity;
        public String coupon_value;
        public String instructions;
        public String qb_applicable_description;
        public String qb_title;
        public String time_end;
        /**
         * type and usable_date_type read 0 when unassigned, which cannot be told apart from an
         * explicit 0.
         */
        public int type;
        public String usable_date_days;
        public int usable_date_type;

        public String getCan_receive_quantity() {
            return can_receive_quantity;
        }

        public String getCoupon_value() {
            return coupon_value;
        }

        public String getInstructions() {
            return instructions;
        }

        public String getQb_applicable_description() {
            return qb_applicable_description;
        }

        public String getQb_title() {
            return qb_title;
        }

        public String getTime_end() {
            return time_end;
        }

        public int getType() {
            return type;
        }

        public String getUsable_date_days() {
            return usable_date_days;
        }

        public int getUsable_date_type() {
            return usable_date_type;
        }
    }
}
