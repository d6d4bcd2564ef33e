/*
 * Bean for a tui authorisation holding status, shop description, contact name, address id, address
 * and mobile, all strings that stay null until set.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.util.ArrayList;

public class PostAuthTuiBean extends BaseRequestBean {

    /**
     * tui_id :
     * auth_status : 0
     * shop_content :
     * shop_content_img : []
     * contact_name : 张三
     * addr_id : 2
     * contact_addr : 二环
     */

    public String tui_id;
    public String auth_status;
    public String shop_content;
    public String contact_name;
    public String addr_id;
    public String contact_addr;
    public String contact_mobile;
    /**
     * Starts as an empty ArrayList, so callers can add image entries without creating the list
     * first.
     */
    public ArrayList<String> shop_content_img=new ArrayList<>();


}
