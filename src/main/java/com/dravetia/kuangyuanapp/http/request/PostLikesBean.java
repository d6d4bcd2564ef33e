/*
 * Holds id, join_type and type, all strings set through their setters, so every value is passed as
 * text. Unset fields stay null.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostLikesBean extends BaseRequestBean {
    public String id;
    public String join_type;
    public String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setJoin_type(String join_type) {
        this.join_type = join_type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
