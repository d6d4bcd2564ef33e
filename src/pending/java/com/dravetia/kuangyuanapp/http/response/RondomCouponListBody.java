// Placeholder (copy of the first-commit http/response/RondomCouponListBody) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class RondomCouponListBody implements Serializable {


    /**
     * activity_end : 1627747199
     * activity_start : 1627574400
     * coupon_list : [{"id":1,"coupon_value":"88","limit":"满1888可用","status":"valid","status_tag":"可领取"},{"id":2,"coupon_value":"88","limit":"满1888可用","status":"valid","status_tag":"已领取"},{"id":3,"coupon_value":"88","limit":"满1888可用","status":"expired","status_tag":"已过期"}]
     */

    public long activity_end;
    /**
     * These are longs here, while RondomCouponReceiveBody keeps the same names as strings. Convert
     * when moving values between the two.
     */
    public long activity_start;
    public String bg_image;
    public List<CouponData> coupon_list;

    public static class CouponData implements Serializable {
        /**
         * id : 1
         * coupon_value : 88
         * limit : 满1888可用
         * status : valid
         * status_tag : 可领取
         */

        public int stage;
        public String id;
        public String coupon_value;
        public String limit;
        public String status;
        public String status_tag;
        public String title;
        public String status_desc;


    }
}
