/*
 * Holds a video post's src, thumb, title, content, cat_id, topic_name and id, plus an optional
 * place given by addr_name, latitude and longitude. The coordinates are kept as strings.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostCreateVideoBean extends BaseRequestBean {
    public String addr_name;
    public String cat_id;
    public String content;
    public String id;
    public String latitude;
    public String longitude;
    /**
     * An int flag set through setShow_addr; it stays 0 when never set.
     */
    public int show_addr;
    public String src;
    /**
     * thumb has no setter, so assign the public field directly.
     */
    public String thumb;
    public String title;
    public String topic_name;

    public void setAddr_name(String addr_name) {
        this.addr_name = addr_name;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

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
