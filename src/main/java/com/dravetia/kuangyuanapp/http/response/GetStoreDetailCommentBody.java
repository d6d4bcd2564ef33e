package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetStoreDetailCommentBody implements Serializable {
    public String bad_num;
    public String comments;
    public String good_num;
    public String middle_num;

    public static class CommentsBean implements Serializable {
        public String content;
        public String face;
        public List<String> photo;
        public String realname;
        public String score;

        public String getContent() {
            return content;
        }

        public String getFace() {
            return face;
        }

        public List<String> getPhoto() {
            return photo;
        }

        public String getRealname() {
            return realname;
        }

        public String getScore() {
            return score;
        }
    }
}
