/*
 * Bean pairing a quan_id string with an int qb_ownership_type that defaults to 0.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class GetRequest extends BaseRequestBean {

    public String quan_id;
    public  int qb_ownership_type;
}
