/*
 * Serializable pair of goods_id and relation_id strings, not a subclass of BaseRequestBean.
 */
package com.dravetia.kuangyuanapp.http.request;

import java.io.Serializable;

public class JiFenGoodsBrowseBean implements Serializable {
    public String goods_id;
    public String relation_id;
}
