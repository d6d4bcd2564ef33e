/*
 * Carries the cate_id string of the chosen video category to subscribers.
 */
package com.dravetia.kuangyuanapp.event;

/**
 * 选择视频栏目之后通知
 */
public class VideoTypeChooseEvent {
    public String cate_id;

    public VideoTypeChooseEvent(String cate_id) {
        this.cate_id = cate_id;
    }
}
