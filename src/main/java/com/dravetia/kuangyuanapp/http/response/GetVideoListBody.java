/*
 * Carries two lists of the same VideosBean type, video_data and videos. Only videos has a getter,
 * so video_data is read through its field.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.bean.LikeBean;
import java.io.Serializable;
import java.util.List;

public class GetVideoListBody implements Serializable {
    public List<GetVideoListBody.VideosBean> video_data;
    public List<GetVideoListBody.VideosBean> videos;

    public List<GetVideoListBody.VideosBean> getVideos() {
        return videos;
    }

    /**
     * One video in a list, adding face, realname, thumb, title, video_id and views strings to the
     * LikeBean fields.
     */
    public static class VideosBean extends LikeBean implements Serializable {
        public String face;
        public String realname;
        public String thumb;
        public String title;
        public String video_id;
        public String views;

        public String getFace() {
            return face;
        }

        public String getRealname() {
            return realname;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_id() {
            return video_id;
        }

        public String getViews() {
            return views;
        }
    }
}
