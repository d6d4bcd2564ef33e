/*
 * Wraps one order holding a pay_url string and a qrcode string.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetPayQRCodeBody implements Serializable {
    public OrderBean order;

    public static class OrderBean implements Serializable {
        public String pay_url;
        public String qrcode;
    }
}
