/*
 * Serializable request holder for a page number and search text; page is a boxed Integer that
 * stays null until set.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;

public class TongqiListRequest extends BaseRequestBean implements Serializable {

    public Integer page;

    public String search;
}
