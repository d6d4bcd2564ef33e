package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetVideoDetailBody implements Serializable {
    public boolean isAD;
    public GetVideoDetailBody.TempVideo next;
    public String prev;
    public GetVideoDetailBody.VideoBean video;

    public static class TempVideo implements Serializable {
        public String video_id;

        public String getVideo_id() {
            return video_id;
        }
    }

    public static class VideoBean implements Serializable {
    }
}
