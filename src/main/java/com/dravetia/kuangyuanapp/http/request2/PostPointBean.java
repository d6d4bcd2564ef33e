package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostPointBean extends BaseRequestBean{
    /**
     * type takes one of the keys listed below.
     */
    public String type ;
    public String relation_id;
//    view	浏览记录
//    share	分享动态、专辑等
//    show	展示照片
//    browse	浏览风格文章、专辑、图片
//    like	点赞
//    comment	评论
//    collect	收藏文章、专辑
//    download	下载证书
//    invite	邀请好友
//    event_join	参与活动
//    shop_join	店铺加盟

    public PostPointBean() {

    }

    /**
     * Declaring this constructor removes Java's default one, which is why an empty constructor is
     * written out.
     */
    public PostPointBean(String type, String relation_id) {
        this.type = type;
        this.relation_id = relation_id;
    }
}
