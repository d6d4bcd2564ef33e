/*
 * Request holder with two strings, tid and type, neither given a default.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

/**
 * 说明:删除蓝图
 */
public class PostDeleteDrawBean extends BaseRequestBean{
    public String tid;
    public String type;
}
