/*
 * Holds content and an item_id, both strings set through their setters and null until then.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostCommentBean extends BaseRequestBean {
    public String content;
    public String item_id;

    public void setContent(String content) {
        this.content = content;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }
}
