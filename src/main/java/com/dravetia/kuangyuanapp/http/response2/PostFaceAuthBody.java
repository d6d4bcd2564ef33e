package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class PostFaceAuthBody implements Serializable {
    public String info;
    public int result;
    public String url;
}
