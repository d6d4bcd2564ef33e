/*
 * Sends a like action on a live video, using live_video_id and an operate code as in the example
 * above.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostZanBean extends BaseRequestBean {

    /**
     * live_video_id : 27
     * operate : 1
     */

    String live_video_id;
    String operate;

    /**
     * super() runs the BaseRequestBean constructor first, then live_video_id and operate are
     * stored.
     */
    public PostZanBean( String token, String id, String live_video_id, String operate) {
        super();
        this.live_video_id = live_video_id;
        this.operate = operate;
    }

    public String getLive_video_id() {
        return live_video_id;
    }

    public void setLive_video_id(String live_video_id) {
        this.live_video_id = live_video_id;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }
}
