/*
 * Holds one public String, userSig, with no accessors or checks.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

/**
 * 用户签名
 */

public class GetUserSigBody implements Serializable {

    public String userSig;
}
