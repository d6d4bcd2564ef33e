/*
 * Serializable paged search bean; page is a boxed Integer, so it stays null unless a caller sets
 * it.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;

public class BaoxiuListRequest extends BaseRequestBean implements Serializable {
    public Integer page; //页码
    public String search; //搜索参数

}
