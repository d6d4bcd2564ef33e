package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostCreateVideoBean extends BaseRequestBean {
    public String cat_id;
    public String content;
    public String id;
    public int show_addr;
    public String src;
    public String thumb;
    public String title;

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShow_addr(int show_addr) {
        this.show_addr = show_addr;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
