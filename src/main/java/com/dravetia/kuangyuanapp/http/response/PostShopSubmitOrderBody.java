/*
 * Holds a submitted order's id, order_id, order_nums, qr_url and status. order_nums is the only
 * field with no getter.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class PostShopSubmitOrderBody implements Serializable {
    public String id;
    public String order_id;
    public String order_nums;
    public String qr_url;
    public String status;

    public String getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getQr_url() {
        return qr_url;
    }

    public String getStatus() {
        return status;
    }
}
