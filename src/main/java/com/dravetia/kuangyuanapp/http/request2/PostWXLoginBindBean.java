/*
 * Standalone holder for type, openid, mobile, code and access_token strings that extends no base
 * class.
 */
package com.dravetia.kuangyuanapp.http.request2;

public class PostWXLoginBindBean {
    public String type;
    public String openid;
    public String mobile;
    public String code;
    public String access_token;
}
