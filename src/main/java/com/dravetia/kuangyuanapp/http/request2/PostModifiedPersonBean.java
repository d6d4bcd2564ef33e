package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostModifiedPersonBean extends BaseRequestBean {
    public String face;

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }
}
