/*
 * Holds the guide response: a HeadBean with three lists, zx_before, zx_now and zx_after, all of
 * the same ZxBeforeBean type with cid, img and title. ArticleDataBean is a separate entry type
 * that extends LikeBean, so it carries whatever LikeBean defines alongside its article fields.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.bean.LikeBean;

import java.io.Serializable;
import java.util.List;

public class GetGuideBody implements Serializable {
    public HeadBean head;

    /**
     * photos, a list, and thumb, a single string, are separate fields. Getters cover thumb but not
     * photos or face, which are read through the public fields.
     */
    public static class ArticleDataBean extends LikeBean implements Serializable {
        public String article_id;
        public String cat_title;
        public String face;
        public List<String> photos;
        public String thumb;
        public String title;
        public String views;

        public String getArticle_id() {
            return article_id;
        }

        public String getCat_title() {
            return cat_title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getViews() {
            return views;
        }
    }

    public static class HeadBean implements Serializable {
        /**
         * All three lists share ZxBeforeBean despite its name, so a change to that class affects
         * zx_after and zx_now as well.
         */
        public List<GetGuideBody.HeadBean.ZxBeforeBean> zx_after;
        public List<GetGuideBody.HeadBean.ZxBeforeBean> zx_before;
        public List<GetGuideBody.HeadBean.ZxBeforeBean> zx_now;

        public List<GetGuideBody.HeadBean.ZxBeforeBean> getZx_after() {
            return zx_after;
        }

        public List<GetGuideBody.HeadBean.ZxBeforeBean> getZx_before() {
            return zx_before;
        }

        public List<GetGuideBody.HeadBean.ZxBeforeBean> getZx_now() {
            return zx_now;
        }

        public static class ZxBeforeBean implements Serializable {
            public String cid;
            public String img;
            public String title;

            public String getCid() {
                return cid;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
