/*
 * Standalone holder for a mobile and code pair that extends no base class.
 */
package com.dravetia.kuangyuanapp.http.request2;

public class PostValidCodeBean {
    public String mobile;
    public String code;
}
