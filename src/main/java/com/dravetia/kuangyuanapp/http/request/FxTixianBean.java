/*
 * Paged request whose page number can be given only through its constructor.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class FxTixianBean extends BaseRequestBean {

    public int page;

    public FxTixianBean(int page) {
        this.page = page;
    }
}
