/*
 * Serializable paged search bean with a nullable Integer page and a search string.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;

public class NormalKnUserBean extends BaseRequestBean implements Serializable {
    public Integer page;
    public String search;

}
