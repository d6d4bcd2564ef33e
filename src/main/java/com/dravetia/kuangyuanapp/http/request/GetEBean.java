/*
 * Request with a wallet_id string, and an int type and page that are both 0 unless assigned.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class GetEBean extends BaseRequestBean {

    public String wallet_id;

    public int type;

    public int page;

}
