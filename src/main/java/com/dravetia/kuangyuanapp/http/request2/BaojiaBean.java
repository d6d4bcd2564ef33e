/*
 * Request bean with one public string field, mj, which stays null until assigned.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class BaojiaBean extends BaseRequestBean {


    public String mj;
}
