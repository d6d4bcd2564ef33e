/*
 * Describes one video along with its neighbours. prev and next each hold only a video_id, and isAD
 * is a plain flag beside them.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.bean.LikeBean;
import java.io.Serializable;

public class GetVideoDetailBody implements Serializable {
    public boolean isAD;
    public TempVideo next;
    public TempVideo prev;
    public VideoBean video;

    public static class TempVideo implements Serializable {
        public String video_id;

        public String getVideo_id() {
            return video_id;
        }
    }

    /**
     * Video details on top of LikeBean. concern and show_addr are ints and the rest are strings,
     * and no getters are declared, so all values are read through fields.
     */
    public static class VideoBean extends LikeBean implements Serializable {
        public String addr_name;
        public int concern;
        public String dateline;
        public String face;
        public String m_uid;
        public String realname;
        public int show_addr;
        public String src;
        public String thumb;
        public String title;
        public String video_id;
    }
}
