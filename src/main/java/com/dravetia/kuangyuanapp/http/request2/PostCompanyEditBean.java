package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

/**
 * id has no default here. Unlike the case beans, a new company must set "0" explicitly, or id
 * stays null.
 */
public class PostCompanyEditBean extends BaseRequestBean {
    /**
     * 如果是编辑的话,当前公司的id，如果是新建传id 0
     */
    public String id;
    /**
     * name	公司简称
     * title	公司名字（全称）
     * attr	性质
     * city_id	城市ID
     * area_id	区域ID
     * ser_areas	服务范围
     * addr	地址
     * is_chain	是否连锁 0否 1是
     * is_zxd	是否装修贷 0否 1是
     * is_sd_quality	是否闪电赔 0否 1是
     * contact	联系人
     * mobile	联系电话
     * phone	固定电话
     * thumb	封面
     * logo	logo
     * intro	介绍
     * service	服务保障
     * qq	qq
     * design_num	团队设计师数量
     * work_num	团队施工队数量
     * slogan	slogan
     * is_package	是否包工包料 0否 1是
     * other_goods	其他商品
     */

    public String name;
    public String title;
    public String attr;
    public String city_id;
    public String area_id;
    public String ser_areas;
    public String addr;
    /**
     * These flags are ints, so an unset flag is 0, which means 否 per the comment above.
     */
    public int is_chain;
    public int is_zxd;
    public int is_sd_quality;
    public String contact;
    public String mobile;
    public String phone;
    public String thumb;
    public String logo;
    public String intro;
    public String service;
    public String qq;
    /**
     * Counts default to 0 when not set.
     */
    public int design_num;
    public int work_num;
    public String slogan;
    public int is_package;
    public String other_goods;
}
