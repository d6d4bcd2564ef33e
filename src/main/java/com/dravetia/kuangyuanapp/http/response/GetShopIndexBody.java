/*
 * Groups three lists: ads reusing GetIndexBody.BannerDataBean, categories and hots entries. Each
 * getter hands back the stored list itself, or null if nothing has been assigned.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetShopIndexBody implements Serializable {
    public List<GetIndexBody.BannerDataBean> advs;
    public List<CatsBean> cats;
    public List<HotsBean> hots;

    public List<GetIndexBody.BannerDataBean> getAdvs() {
        return advs;
    }

    public List<CatsBean> getCats() {
        return cats;
    }

    public List<HotsBean> getHots() {
        return hots;
    }

    /**
     * A category. cat_id and title have setters, while thumb has only a getter and can be changed
     * only through its public field.
     */
    public static class CatsBean implements Serializable {
        public String cat_id;
        public String thumb;
        public String title;

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Declares no fields, so each hots element carries no data of its own.
     */
    public static class HotsBean implements Serializable {
    }
}
