/*
 * Holds a user's videos, each adding comments, thumb, title and video_id strings to what it
 * inherits from LikeBean.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.bean.LikeBean;
import java.io.Serializable;
import java.util.List;

public class GetUserVideoBody implements Serializable {
    public List<VideoBean> video;

    public static class VideoBean extends LikeBean implements Serializable {
        public String comments;
        public String thumb;
        public String title;
        public String video_id;
    }
}
