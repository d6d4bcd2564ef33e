/*
 * Holds a list of goods comments plus the good, middle and bad counts as strings. Each
 * CommentsBean carries the text, time, face, photo list, name, reply and score, and every getter
 * returns its stored value unchanged.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetGoodCommentListBody implements Serializable {
    public String bad_num;
    public List<GetGoodCommentListBody.CommentsBean> comments;
    public String good_num;
    public String middle_num;

    /**
     * GetGoodDetailBody reuses this class for its comments list, so a field added here also
     * appears there.
     */
    public static class CommentsBean implements Serializable {
        public String content;
        public String dateline;
        public String face;
        public List<String> photo;
        public String realname;
        public String reply_content;
        /**
         * Kept as a string; turning it into a number is left to the caller.
         */
        public String score;

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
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

        public String getReply_content() {
            return reply_content;
        }

        public String getScore() {
            return score;
        }
    }
}
