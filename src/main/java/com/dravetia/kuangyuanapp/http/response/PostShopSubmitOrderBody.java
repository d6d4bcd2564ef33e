package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class PostShopSubmitOrderBody implements Serializable {
    public String id;
    public String order_id;
    public String order_nums;
    public boolean qr_url;
    public String status;

    public String getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public boolean getQr_url() {
        return qr_url;
    }

    public String getStatus() {
        return status;
    }
}
