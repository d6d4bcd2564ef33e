/*
 * Holds content and id as public fields that are assigned directly; unset ones stay null.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostArticleCommentBean extends BaseRequestBean {
    public String content;
    public String id;
}
