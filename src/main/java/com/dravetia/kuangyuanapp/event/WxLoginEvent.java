/*
 * Login result event holding access_token and openid; the constructor does not set type, so it
 * stays null until assigned. The class is Serializable, so every field must stay serializable.
 */
package com.dravetia.kuangyuanapp.event;

import java.io.Serializable;

public class WxLoginEvent implements Serializable {

    public String access_token;
    public String openid;
    public String type;

    public WxLoginEvent(String access_token, String openid) {
        this.access_token = access_token;
        this.openid = openid;
    }
}
