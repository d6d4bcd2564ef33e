/*
 * Describes a gift offer with its price, position text, buy flag and a list of CouponInfo entries.
 * Amounts such as price and coupon_total_value stay strings, so any arithmetic must parse them
 * first. can_buy is false unless set.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetGiftBody implements Serializable {
    public List<CouponInfo> coupon_info;
    public String coupon_total_value;
    public String description;
    public String id;
    public String name;
    public boolean can_buy;
    public String position;
    public String price;
    public String question_image;

    public List<CouponInfo> getCoupon_info() {
        return coupon_info;
    }

    public String getCoupon_total_value() {
        return coupon_total_value;
    }

    public String getPosition() {
        return position;
    }

    public String getPrice() {
        return price;
    }

    public boolean isCan_buy() {
        return can_buy;
    }

    /**
     * Each entry pairs an amount with a coupon_value, both held as strings.
     */
    public static class CouponInfo implements Serializable {
        public String amount;
        public String coupon_value;
    }
}
