package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostWorkSiteAcceptBean extends BaseRequestBean {
    public String site_id;
    /**
     * accept is an int that uses 0 for not satisfied. type is a String that uses 2 for not
     * satisfied.
     */
    public int accept;//对工地评价：1：满意   0：不满意
    public String score;//工地评分
    public String content;//对工地评价
    public String type;//对监理评价：1：满意   2：不满意
    public String score1;//监理评分
    public String score2;//监理评分
    public String score3;//监理评分
    public String score4;//监理评分
    public String score_diary;//评日志分
    public String item_id;
}
