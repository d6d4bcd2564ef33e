package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetGuideDetailBody implements Serializable {
    public List<GetGuideDetailBody.CommentsDataBean> comments_data;
    public String data;
    public String share_url;

    public static class CommentsBean implements Serializable {
        public String content;
        public String dateline;
        public String face;
        public String id;
        public int is_self;
        public String join_type;
        public String realname;
        public List<GetGuideDetailBody.ReplysBean> replys;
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

        public List<GetGuideDetailBody.ReplysBean> getReplys() {
            return replys;
        }

        public String getUid() {
            return uid;
        }
    }

    public static class CommentsDataBean implements Serializable {
    }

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
