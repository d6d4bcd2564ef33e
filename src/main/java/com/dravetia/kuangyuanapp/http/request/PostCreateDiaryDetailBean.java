/*
 * Holds content, diary_id, photos and status. status is a string, not a number, and setPhotos
 * stores the caller's list itself rather than a copy.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import java.util.List;

public class PostCreateDiaryDetailBean extends BaseRequestBean {
    public String content;
    public String diary_id;
    public List<String> photos;
    public String status;

    public void setContent(String content) {
        this.content = content;
    }

    public void setDiary_id(String diary_id) {
        this.diary_id = diary_id;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
