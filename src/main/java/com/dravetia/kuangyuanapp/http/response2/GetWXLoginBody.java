/*
 * Holds token and openid in package-private fields with no accessors, so only code in the same
 * package can read them.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

/**
 * 微信登录
 */

public class GetWXLoginBody implements Serializable {
    String token;
    String openid;

}
