/*
 * Serializable holder for an access token and an openid. The constructor sets only those two, so
 * type stays null until a caller assigns it.
 */
package com.dravetia.kuangyuanapp.event;

import java.io.Serializable;

public class BindWxLoginEvent implements Serializable {
    public String access_token;
    public String openid;
    public String type;

    public BindWxLoginEvent(String access_token, String openid) {
        this.access_token = access_token;
        this.openid = openid;
    }
}
