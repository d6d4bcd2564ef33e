package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetDesignerCommentBody implements Serializable {
    public String comment;
}
