/*
 * Wraps one VideoBean holding a video's category ids, intro, source, thumbnail and title, all as
 * plain strings.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetEditVideoBody implements Serializable {
    public VideoBean video;

    public static class VideoBean implements Serializable {
        public String cat_id;
        public String intro;
        public String second_cat;
        public String src;
        public String thumb;
        public String title;
    }
}
