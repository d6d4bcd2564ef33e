/*
 * Request with a search key, boxed page and pageSize values, and a type string.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class FxGoodRequestBean extends BaseRequestBean {

    public String key;
    /**
     * Integer rather than int, so page and pageSize stay null rather than 0 until they are set.
     */
    public Integer page;
    public Integer pageSize;
    /**
     * Defaults to the string "0", not to a number.
     */
    public String type = "0";
}
