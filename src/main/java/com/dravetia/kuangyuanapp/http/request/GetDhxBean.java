/*
 * Request with a branch_shop_id string and an int page that is 0 unless it is set.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class GetDhxBean extends BaseRequestBean {
    public String branch_shop_id;

    public int page;
}
