package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetUserVideoBody implements Serializable {
    public String video;

    public static class VideoBean implements Serializable {
        public String comments;
        public String favorite_count;
        public String likes;
        public String thumb;
        public String title;
        public String video_id;
    }
}
