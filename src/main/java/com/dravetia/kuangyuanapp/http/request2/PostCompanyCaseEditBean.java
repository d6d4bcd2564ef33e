package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostCompanyCaseEditBean extends BaseRequestBean {
    /**
     * 案例编辑：编辑时传该id 添加默认传0 删除该id
     */
    public String id="0";
    /*
    title	案例名称
    thumb	图
    type	户型id
    style	风格id
    intro	简介
     */
    public String title;
    public String thumb;
    public String type;
    public String style;
    public String intro;
}
