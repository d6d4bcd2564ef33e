/*
 * Request that wraps several PostOrderCommentBean entries in one data list, null until assigned.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.util.List;

public class MulPostOrderCommentBean extends BaseRequestBean {
    public List<PostOrderCommentBean> data;
}
