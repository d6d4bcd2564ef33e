/*
 * Holds content and id together with to_id and to_uid. Each setter stores its argument unchanged,
 * and fields left unset stay null.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostDiaryDetailReplyBean extends BaseRequestBean {
    public String content;
    public String id;
    public String to_id;
    public String to_uid;

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }
}
