/*
 * Holds one advert entry for the goods detail: a jump type with its link, mini path and mini
 * username, plus a relation id, a title, a photo and the video fields. Each getter returns its
 * stored string unchanged, so any field that was not set reads as null. default_video_poster and
 * video_poster are separate, and no getter falls back from one to the other.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetGoodsDetailAdvBody implements Serializable {
    public String default_video_poster;
    public String jump_type;
    public String link;
    public String mini_path;
    public String mini_username;
    public String photo;
    public String relation_id;
    public String title;
    public String video_poster;
    public String video_url;

    public String getDefault_video_poster() {
        return default_video_poster;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getLink() {
        return link;
    }

    public String getMini_path() {
        return mini_path;
    }

    public String getMini_username() {
        return mini_username;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_poster() {
        return video_poster;
    }

    public String getVideo_url() {
        return video_url;
    }
}
