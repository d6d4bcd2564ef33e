/*
 * Holds the one item_id sent for a work-site collection request.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostWorkSiteDetailCollectionBean extends BaseRequestBean {

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    /**
     * item_id : 19
     */


    String item_id;
}
