/*
 * Holds content, diary_id and id as public fields with no setters; unset ones stay null.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostDiaryDetailCommentBean extends BaseRequestBean {
    public String content;
    public String diary_id;
    public String id;
}
