/*
 * Holds a domain string and a list of menu entries reusing GetIndexBody.MenuDataBean.
 */
package com.dravetia.kuangyuanapp.http.response2;

import com.dravetia.kuangyuanapp.http.response.GetIndexBody;

import java.io.Serializable;
import java.util.List;

public class MenuResponse implements Serializable {

    public String domain;
    public List<GetIndexBody.MenuDataBean> menu_data;

}
