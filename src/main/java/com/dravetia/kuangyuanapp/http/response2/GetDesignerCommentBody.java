/*
 * Wraps one comment with content, an overall score and score1 to score3, all kept as strings.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetDesignerCommentBody implements Serializable {
    public CommentBean comment;

    public static class CommentBean implements Serializable {
        public String content;
        public String score;
        public String score1;
        public String score2;
        public String score3;
    }
}
