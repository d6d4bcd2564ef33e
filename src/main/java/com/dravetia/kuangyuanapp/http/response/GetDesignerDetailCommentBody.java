/*
 * Holds a domain String and a list of CommentDataBean entries. Each entry has city, content,
 * dateline, face, realname, score and you_show, all Strings with getters. Because score is text,
 * ordering or averaging comments by it needs parsing first.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetDesignerDetailCommentBody implements Serializable {
    public List<CommentDataBean> comment_data;
    public String domain;

    public static class CommentDataBean implements Serializable {
        public String city;
        public String content;
        public String dateline;
        public String face;
        public String realname;
        public String score;
        public String you_show;

        public String getCity() {
            return city;
        }

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }

        public String getFace() {
            return face;
        }

        public String getRealname() {
            return realname;
        }

        public String getScore() {
            return score;
        }

        public String getYou_show() {
            return you_show;
        }
    }
}
