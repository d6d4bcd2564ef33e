package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetGiftBody implements Serializable {
    public List<GetGiftBody.CouponInfo> coupon_info;
    public String coupon_total_value;
    public String description;
    public String id;
    public String name;
    public String position;
    public String price;
    public String question_image;

    public List<GetGiftBody.CouponInfo> getCoupon_info() {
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

    public static class CouponInfo implements Serializable {
        public String amount;
        public String coupon_value;
    }
}
