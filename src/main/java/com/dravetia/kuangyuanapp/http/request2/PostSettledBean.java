/*
 * Request holder with id, name and phone strings, none defaulted or checked.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostSettledBean extends BaseRequestBean {
    public String id;
    public String name;
    public String phone;
}
