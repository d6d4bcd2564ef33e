/*
 * Request holder keyed by room_id and live_id, with notice, title, sub_title and thumb strings.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostLivePushBean extends BaseRequestBean {
    public String room_id;
    public String notice;
    public String title;
    public String sub_title = "";//副标题
    /**
     * Only sub_title starts non-null; thumb and every other field stay null until set.
     */
    public String thumb;
    public String live_id;
}
