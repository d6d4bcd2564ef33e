/*
 * Request holder whose one field, cate_id, is preset to the string 0.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

/**
 * 说明:应用  团购会
 */
public class TuangouRequest extends BaseRequestBean{
    public String cate_id = "0";
}
