/*
 * Holds budget, city_id, id, mj, thumb, title, type_id and way_id. Only id and thumb have setters
 * and only thumb has a getter, so the rest are assigned as public fields.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostCreateDiaryBean extends BaseRequestBean {
    public String budget;
    public String city_id;
    public String id;
    public String mj;
    public String thumb;
    public String title;
    public String type_id;
    public String way_id;

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
