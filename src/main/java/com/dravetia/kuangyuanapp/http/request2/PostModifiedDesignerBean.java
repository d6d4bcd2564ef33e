package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostModifiedDesignerBean extends BaseRequestBean {
    public String face;

    public void setFace(String face) {
        this.face = face;
    }
}
