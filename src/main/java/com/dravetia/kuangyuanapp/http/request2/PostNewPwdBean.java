/*
 * Standalone holder for token, uid and passwd strings that extends no base class.
 */
package com.dravetia.kuangyuanapp.http.request2;

public class PostNewPwdBean {
    public String token;
    public String uid;
    public String passwd;
}
