/*
 * Holds a page of site diary entries, with item_count as a string. Each DiaryDataBean adds text,
 * author, scores, status and photos to the LikeBean fields, and declares CommentsBean and
 * PhotosBean inside it. Comments nest one level further, down to ReplysBean. Every getter returns
 * its field directly, so returned lists are the stored ones.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.bean.LikeBean;
import java.io.Serializable;
import java.util.List;

public class GetWorkSiteDetailDiaryListBody implements Serializable {
    public List<DiaryDataBean> diary_data;
    /**
     * Kept as a string, separate from diary_data. Nothing here ties it to that list's size.
     */
    public String item_count;

    public static class DiaryDataBean extends LikeBean implements Serializable {
        public String collection;
        public String comment;
        public String content;
        public String dateline;
        public String face;
        public String item_id;
        /**
         * Each photo is wrapped in a PhotosBean holding one photo string, unlike the plain string
         * lists in GetUserDiaryBody.
         */
        public List<DiaryDataBean.PhotosBean> photos;
        public String realname;
        /**
         * score and score_diary are both strings, so any numeric use must parse them.
         */
        public String score;
        public String score_diary;
        public String site_id;
        public String status;
        public String type;

        public String getCollection() {
            return collection;
        }

        public String getComment() {
            return comment;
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

        public String getItem_id() {
            return item_id;
        }

        public List<DiaryDataBean.PhotosBean> getPhotos() {
            return photos;
        }

        public String getRealname() {
            return realname;
        }

        public String getScore() {
            return score;
        }

        public String getScore_diary() {
            return score_diary;
        }

        public String getSite_id() {
            return site_id;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        /**
         * A comment on a diary entry, holding its author's realname, face and uid, its text and
         * time, and a list of replies.
         */
        public static class CommentsBean implements Serializable {
            public String content;
            public String dateline;
            public String face;
            public String id;
            public String realname;
            public List<DiaryDataBean.CommentsBean.ReplysBean> replys;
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

            public String getRealname() {
                return realname;
            }

            public List<DiaryDataBean.CommentsBean.ReplysBean> getReplys() {
                return replys;
            }

            public String getUid() {
                return uid;
            }

            /**
             * A reply keeps uid beside the user string, while the reply in
             * GetVideoDetailCommentBody has an id instead.
             */
            public static class ReplysBean implements Serializable {
                public String content;
                public String uid;
                public String user;

                public String getContent() {
                    return content;
                }

                public String getUid() {
                    return uid;
                }

                public String getUser() {
                    return user;
                }
            }
        }

        /**
         * Wraps one photo string.
         */
        public static class PhotosBean implements Serializable {
            public String photo;

            public String getPhoto() {
                return photo;
            }
        }
    }
}
