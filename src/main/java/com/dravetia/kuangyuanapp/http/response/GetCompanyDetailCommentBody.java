/*
 * Holds a list of CommentsBean, one per comment, each exposing every field through a getter. Every
 * value, including the five scores, is a String, so an average or comparison needs parsing first,
 * and Integer.parseInt throws NumberFormatException on non-numeric text.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetCompanyDetailCommentBody implements Serializable {
    public List<CommentsBean> comments;

    public static class CommentsBean implements Serializable {
        public String accept;
        public String content;
        public String dateline;
        public String face;
        public String realname;
        /**
         * score sits beside score1 through score4, but nothing here ties score to the other four
         * or computes a total from them.
         */
        public String score;
        public String score1;
        public String score2;
        public String score3;
        public String score4;

        public String getAccept() {
            return accept;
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

        public String getScore1() {
            return score1;
        }

        public String getScore2() {
            return score2;
        }

        public String getScore3() {
            return score3;
        }

        public String getScore4() {
            return score4;
        }
    }
}
