/*
 * Budget bean whose nine string fields match the sample JSON keys one to one. The dj_amount and
 * ht_amount values are also kept as strings, so callers format any numbers themselves.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostBudgetAddEditBean extends BaseRequestBean {
    /**
     * {"id":0,"tid":35,"program_title":"测试","program_num":"sffsf","project_title":"sdfdgf","project_num":"sdfsdg","dj_amount":45,"ht_amount":545,"remark":"dddd"}
     */


    public String id;
    public String tid;
    public String program_title;
    public String program_num;
    public String project_title;
    public String project_num;
    public String dj_amount;
    public String ht_amount;
    public String remark;
}
