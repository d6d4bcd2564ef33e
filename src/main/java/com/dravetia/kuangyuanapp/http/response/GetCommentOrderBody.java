/*
 * Holds one CommentBean and an is_tuangou flag. In CommentBean every score is a String, while
 * reply_dateline is a long that reads 0 when never assigned.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetCommentOrderBody implements Serializable {
    public CommentBean comment;
    public boolean is_tuangou;

    public static class CommentBean implements Serializable {
        public String content;
        public String kuaidi_score;
        public String peisongyuan_score;
        public List<String> photo;
        public String reply_content;
        public long reply_dateline;
        public String score;
        public String songhuo_score;
    }
}
