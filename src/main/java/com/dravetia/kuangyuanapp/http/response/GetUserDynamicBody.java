package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetUserDynamicBody implements Serializable {
    public String article;

    public static class ArticleBean implements Serializable {
        public String article_id;
        public String comments;
        public List<String> diary_photos;
        public String favorite_count;
        public String likes;
        public String title;
    }
}
