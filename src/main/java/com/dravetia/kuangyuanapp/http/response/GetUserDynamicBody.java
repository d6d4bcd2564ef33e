/*
 * Holds a user's articles, each adding article_id, comments, a diary_photos string list and a
 * title to what it inherits from LikeBean.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.bean.LikeBean;
import java.io.Serializable;
import java.util.List;

public class GetUserDynamicBody implements Serializable {
    public List<ArticleBean> article;

    public static class ArticleBean extends LikeBean implements Serializable {
        public String article_id;
        public String comments;
        public List<String> diary_photos;
        public String title;
    }
}
