/*
 * Serializable request holder for a paged list filtered by cate_id; page and pageSize are ints
 * that both default to 0.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;

public class ScoreListRequest extends BaseRequestBean implements Serializable {
    public int page;
    public int pageSize;
    public String cate_id;
}
