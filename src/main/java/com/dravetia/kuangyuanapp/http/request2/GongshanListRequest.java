/*
 * Serializable paged search bean; page and pageSize are primitive ints, so both default to 0
 * rather than null.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;

public class GongshanListRequest extends BaseRequestBean implements Serializable {
    public String search; //	搜索
    public int page; //	页码
    public int pageSize; //	每页显示数
}
