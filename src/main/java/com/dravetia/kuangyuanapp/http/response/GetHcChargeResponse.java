/*
 * Holds three strings: an order_id, a mini_path and a mini_appid.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetHcChargeResponse implements Serializable {

    public String order_id;
    public String mini_path;
    public String mini_appid;
}
