package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetCommentOrderBody implements Serializable {
    public GetCommentOrderBody.CommentBean comment;
    public boolean is_tuangou;

    public static class CommentBean implements Serializable {
    }
}
