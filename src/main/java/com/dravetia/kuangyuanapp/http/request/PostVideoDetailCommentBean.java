/*
 * Holds content and an id, each stored unchanged by its setter and null until set.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostVideoDetailCommentBean extends BaseRequestBean {
    public String content;
    public String id;

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }
}
