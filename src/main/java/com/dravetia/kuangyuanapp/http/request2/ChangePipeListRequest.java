/*
 * Serializable paged search bean with the same shape as BaoxiuListRequest: a nullable Integer page
 * and a search string.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;

public class ChangePipeListRequest extends BaseRequestBean implements Serializable {
    public Integer page; //页码
    public String search; //搜索参数
}
