package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostModifiedUserBean extends BaseRequestBean {
    public String area_id;
    public String face;
    public String province_id;

    public void setFace(String face) {
        this.face = face;
    }
}
