/*
 * Holds one guide article detail: a DataBean with the article, a list of CommentsBean each
 * carrying its own ReplysBean list, and share_url. DataBean extends LikeBean, so it also carries
 * whatever LikeBean defines. The comments string in DataBean is separate from the comment entries
 * in comments_data.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.bean.LikeBean;
import java.io.Serializable;
import java.util.List;

public class GetGuideDetailBody implements Serializable {
    public List<CommentsBean> comments_data;
    public DataBean data;
    public String share_url;

    public static class CommentsBean implements Serializable {
        public String content;
        public String dateline;
        public String face;
        public String id;
        /**
         * An int that is 0 unless set and has no getter, so it is read through the public field.
         */
        public int is_self;
        public String join_type;
        public String realname;
        /**
         * Replies nest only one level: ReplysBean has no list of its own, and its user is a plain
         * string, not a nested object.
         */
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

    public static class DataBean extends LikeBean implements Serializable {
        public String article_id;
        /**
         * A string here, not a list; the comment entries themselves come in the outer
         * comments_data.
         */
        public String comments;
        public int concern;
        public String content;
        public String dateline;
        public String face;
        public String join_type;
        public String realname;
        public String thumb;
        public String title;
        public String uid;
        public String views;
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
