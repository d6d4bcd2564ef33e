/*
 * Request bean whose single string field, type, stays null until assigned.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class ChangeMessageBean extends BaseRequestBean {
    public String type;
}
