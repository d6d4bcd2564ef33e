/*
 * Holds a video's comments, each carrying its own list of replies. Getters return the stored
 * fields as they are, so a list that was never assigned comes back as null.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetVideoDetailCommentBody implements Serializable {
    public List<CommentsBean> comments;

    public List<CommentsBean> getComments() {
        return comments;
    }

    public static class CommentsBean implements Serializable {
        public String content;
        public String dateline;
        public String face;
        public String id;
        /**
         * join_type is a string here, unlike the int field of the same name in
         * GetTodayHotBody.DataBean.
         */
        public String join_type;
        public String realname;
        public List<ReplysBean> replys;
        public String uid;

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }

        public String getFace() {
            return face;
        }

        public String getId() {
            return id;
        }

        public String getJoin_type() {
            return join_type;
        }

        public String getRealname() {
            return realname;
        }

        public List<ReplysBean> getReplys() {
            return replys;
        }

        public String getUid() {
            return uid;
        }
    }

    /**
     * A reply holds user as a single string, not a nested object, and has no uid or face of its
     * own.
     */
    public static class ReplysBean implements Serializable {
        public String content;
        public String id;
        public String user;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getUser() {
            return user;
        }
    }
}
