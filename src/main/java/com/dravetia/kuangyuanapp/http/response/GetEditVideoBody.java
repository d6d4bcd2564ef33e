package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetEditVideoBody implements Serializable {
    public GetEditVideoBody.VideoBean video;

    public static class VideoBean implements Serializable {
    }
}
