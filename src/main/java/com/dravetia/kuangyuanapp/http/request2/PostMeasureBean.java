/*
 * Request holder with content, contact, zx_time, house_mj, budget and plan case bounds, design
 * fee, style, tid and id.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostMeasureBean extends BaseRequestBean{
    /**
     * Preset to an empty string so photo is non-null even when no caller sets it, while the other
     * fields default to null.
     */
    public String photo = "";
    public String content;
    public String contact;
    public String zx_time;
    public String house_mj;
    public String budget_upper_limit;
    public String budget_low_limit;
    public String design_fee;
    public String style;
    public String plan_case_low_limit;
    public String plan_case_upper_limit;
    public String tid;
    public String id;
}
