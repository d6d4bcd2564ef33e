/*
 * Holds content, a list of photos and a type. Only content and photos have setters, so type is
 * assigned directly.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import java.util.List;

public class PostComplaintAddBean extends BaseRequestBean {
    public String content;
    public List<String> photos;
    public String type;

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
}
