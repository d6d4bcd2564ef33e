/*
 * Holds one request's accept, content, id, status and photos values; each setter only assigns, so
 * nothing here validates input.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import java.util.List;

public class PostNewWorkSiteBean extends BaseRequestBean {
    public String accept;
    public String content;
    public String id;
    /**
     * setPhotos stores the caller's list reference itself, so later changes to that list show
     * through this field.
     */
    public List<String> photos;
    public String status;

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
