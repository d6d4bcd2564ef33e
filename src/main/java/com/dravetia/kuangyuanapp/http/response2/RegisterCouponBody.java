/*
 * Holds send_res, which its comment limits to two activity-state strings, plus a picture link.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class RegisterCouponBody implements Serializable {
    public String send_res;//活动开始：activity_start     活动结束：activity_over
    public String pic;//图片链接


}
