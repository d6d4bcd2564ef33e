/*
 * Request carrying one id, fixed by its only constructor, so there is no no-argument constructor.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class FxTixianResultBean extends BaseRequestBean {

    public String id;

    public FxTixianResultBean(String id) {
        this.id = id;
    }
}
