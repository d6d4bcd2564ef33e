/*
 * Request holder with one format_info string on top of the request base.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostShopCarDiscountBean extends BaseRequestBean{
    public String format_info;


}
