/*
 * Holds the title, content, cat_id, topic_name and id fields, added to those of BaseRequestBean.
 * Each setter just stores its argument, and any field left unset stays null.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostArticleBean extends BaseRequestBean {
    public String cat_id;
    public String content;
    public String id;
    public String title;
    public String topic_name;

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }
}
