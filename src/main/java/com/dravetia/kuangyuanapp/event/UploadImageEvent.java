/*
 * Reports an uploaded image's path together with a LiveShowListItem, the same pair that
 * Http.postLiveImage takes. Both fields are public and can also be reached through the getters and
 * setters, and liveId holds the whole item, not a plain id.
 */
package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.http.response.LiveShowListItem;

/**
 * 上传图片获取路径
 */
public class UploadImageEvent {
    /**
     * 路径
     */
    public String path;

    public LiveShowListItem liveId;

    public UploadImageEvent(String path, LiveShowListItem liveId) {
        this.path = path;
        this.liveId = liveId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public LiveShowListItem getLiveId() {
        return liveId;
    }

    public void setLiveId(LiveShowListItem liveId) {
        this.liveId = liveId;
    }
}
