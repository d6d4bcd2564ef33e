/*
 * Request holder for a task, with id, type and way ids, style, lower and upper pairs for plan case
 * and budget, design fee values and tid.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

/**
 * 说明:创建工地
 */
public class PostCreateTaskBean extends BaseRequestBean{
    public String id;
    public String type_id;
    public String way_id;
    public String style;
    /**
     * Both ends of each range are Strings, so nothing here checks that the lower value is below
     * the upper one.
     */
    public String plan_case_low_limit;
    public String plan_case_upper_limit;
    public String budget_low_limit;
    public String budget_upper_limit;
    public String design_fee;
    public String design_fee_lower_limit;
    public String tid;
}
