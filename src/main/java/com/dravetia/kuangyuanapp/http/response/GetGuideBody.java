package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetGuideBody implements Serializable {
    public GetGuideBody.HeadBean head;

    public static class ArticleDataBean implements Serializable {
        public String article_id;
        public String cat_title;
        public String face;
        public String likes;
        public List<GetGuideBody.ArticleDataBean.PhotosBean> photos;
        public String thumb;
        public String title;
        public String views;

        public String getArticle_id() {
            return article_id;
        }

        public String getCat_title() {
            return cat_title;
        }

        public String getLikes() {
            return likes;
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

        public static class PhotosBean implements Serializable {
        }
    }

    public static class HeadBean implements Serializable {
        public String zx_after;
        public String zx_before;
        public String zx_now;

        public String getZx_after() {
            return zx_after;
        }

        public String getZx_before() {
            return zx_before;
        }

        public String getZx_now() {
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
