/*
 * Wraps a list of PostTuiBean entries so that several entries travel in one request bean.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.util.List;

public class MultipyPostTuiBean extends BaseRequestBean {

    public List<PostTuiBean> data;
}
