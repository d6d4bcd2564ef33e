/*
 * Five public string fields; the activity times and record_id are text here, so comparing them
 * with the long fields of RondomCouponListBody needs Long.parseLong first.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class RondomCouponReceiveBody implements Serializable {

    /**
     * activity_start : 1627574400
     * activity_end : 1627747199
     * coupon_value : 88
     * expire_time : 30 天
     * record_id : 27
     */

    public String activity_start;
    public String activity_end;
    public String coupon_value;
    public String expire_time;
    public String record_id;

}
