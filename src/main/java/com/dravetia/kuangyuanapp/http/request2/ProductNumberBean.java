/*
 * Request holder pairing an id with an amount, both kept as strings.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class ProductNumberBean extends BaseRequestBean{
    public String id;
    public String amount;
}
