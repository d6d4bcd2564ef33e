/*
 * Holds three GetIndexBody lists, banner_right_data, banner_data and recommend_data, and a domain
 * string, each private with a plain getter and setter.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetRecommendBody implements Serializable {

    /**
     * 顶部图标
     */
    private List<GetIndexBody.BannerDataBean> banner_right_data;
    private String domain;
    /**
     * banner广告
     */
    private List<GetIndexBody.BannerDataBean> banner_data;

    /**
     * 推荐礼包
     */
    private List<GetIndexBody.RecommendDataBean> recommend_data;

    /**
     * Each field stays null until its setter runs or a deserializer fills it.
     */
    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Getters return the stored list itself, not a copy, so changes made by callers affect this
     * object.
     */
    public List<GetIndexBody.RecommendDataBean> getRecommend_data() {
        return recommend_data;
    }

    public void setRecommend_data(List<GetIndexBody.RecommendDataBean> recommend_data) {
        this.recommend_data = recommend_data;
    }

    public List<GetIndexBody.BannerDataBean> getBanner_data() {
        return banner_data;
    }

    public void setBanner_data(List<GetIndexBody.BannerDataBean> banner_data) {
        this.banner_data = banner_data;
    }

    /**
     * banner_right_data is declared first but its accessors come last; the order has no effect.
     */
    public List<GetIndexBody.BannerDataBean> getBanner_right_data() {
        return banner_right_data;
    }

    public void setBanner_right_data(List<GetIndexBody.BannerDataBean> banner_right_data) {
        this.banner_right_data = banner_right_data;
    }
}
