/*
 * Request with five public String fields, including live_video_id and plan_time, set by direct
 * assignment since it has no setters; no format is checked for plan_time here.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class UpdateLiveInfoBean extends BaseRequestBean {
    public String live_video_id;
    public String notice;
    public String plan_time;
    public String sub_title;
    public String title;
}
