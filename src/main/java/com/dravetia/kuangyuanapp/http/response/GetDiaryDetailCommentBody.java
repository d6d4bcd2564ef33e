/*
 * Holds a list of CommentBean entries, each of which may carry a replys list of ReplysBean.
 * ReplysBean has no replys field of its own, so replies nest only one level deep: a comment has
 * replies, but a reply has none.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetDiaryDetailCommentBody implements Serializable {
    public List<CommentBean> comments;

    public static class CommentBean implements Serializable {
        public String content;
        public String dateline;
        public String face;
        public String id;
        /**
         * join_type is a String here and has no getter, unlike the Integer join_type of
         * GetCaseIndexBody.CaseDataBean.
         */
        public String join_type;
        public String operater;
        public String realname;
        public List<ReplysBean> replys;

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

        public String getOperater() {
            return operater;
        }

        public String getRealname() {
            return realname;
        }

        public List<ReplysBean> getReplys() {
            return replys;
        }
    }

    public static class ReplysBean implements Serializable {
        public String content;
        public String id;
        /**
         * user is a single String, not a nested object.
         */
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
