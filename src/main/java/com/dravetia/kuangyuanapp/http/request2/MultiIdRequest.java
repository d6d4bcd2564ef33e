/*
 * Wraps a list of id strings; the constructor keeps the caller's list itself, not a copy.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.util.List;

public class MultiIdRequest extends BaseRequestBean {
    public List<String> ids;

    public MultiIdRequest(List<String> ids) {
        this.ids = ids;
    }
}
