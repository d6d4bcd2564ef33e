/*
 * Holds uid and token together with two phone numbers, a test one and a real one.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class PostCheckUserBody implements Serializable {
    public String uid;
    public String token;
    public String mobile;//测试手机号
    public String real_mobile;//真实手机号
}
