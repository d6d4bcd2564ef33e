/*
 * Request for one order_id, tagged with the current user's uid as referrer.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.utils.UserManger;

public class FxOrderBean extends BaseRequestBean {
    public String order_id;
    /**
     * Field initializers run before the constructor body, so referrer is already set when order_id
     * is assigned. It holds the uid at construction time, not the uid at the time of sending.
     */
    public String referrer = UserManger.getInstance().getUid();

    public FxOrderBean(String order_id) {
        this.order_id = order_id;
    }
}
