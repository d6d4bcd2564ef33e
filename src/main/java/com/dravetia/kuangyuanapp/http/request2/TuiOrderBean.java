/*
 * Request holder for a tui_id, set through its only constructor, so every instance is built with
 * one.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class TuiOrderBean extends BaseRequestBean{
    public String tui_id;

    public TuiOrderBean(String tui_id) {
        this.tui_id = tui_id;
    }
}
