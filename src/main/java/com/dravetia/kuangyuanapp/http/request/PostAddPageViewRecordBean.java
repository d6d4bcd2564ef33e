/*
 * Request with page_name, a boxed view_time_range, device_type defaulting to "Android",
 * device_sign and an int touch_times, each exposed through a getter and setter.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostAddPageViewRecordBean extends BaseRequestBean {
    private String page_name;

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    /**
     * The fields are declared after their accessors, which Java allows, so their order in the file
     * has no effect.
     */
    public Long getView_time_range() {
        return view_time_range;
    }

    /**
     * Uses Long, so a null range stays distinct from a range of zero.
     */
    public void setView_time_range(Long view_time_range) {
        this.view_time_range = view_time_range;
    }

    //用户在本页面的浏览时长
    private Long view_time_range;
    //手机
    private String device_type = "Android";

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getDevice_sign() {
        return device_sign;
    }

    public void setDevice_sign(String device_sign) {
        this.device_sign = device_sign;
    }

    //手机标识
    public String device_sign;

    /**
     * touch_times is a primitive int, so it reads 0 until set; like device_sign, it is also
     * public.
     */
    public int getTouch_times() {
        return touch_times;
    }

    public void setTouch_times(int touch_times) {
        this.touch_times = touch_times;
    }

    //    用户在页面的点击次数
    public int touch_times;
}
