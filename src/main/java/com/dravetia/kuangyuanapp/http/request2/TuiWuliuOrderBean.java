/*
 * Request holder with tui_id, logistics code, code number, contact mobile and a description.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.util.List;

/**
 * 说明:退货物流
 */
public class TuiWuliuOrderBean extends BaseRequestBean{
    public String tui_id;
    public String logistics_code;
    public String code_num;
    public String contact_mobile;
    public String desc;
    /**
     * A list of description image strings that stays null until assigned.
     */
    public List<String> desc_img;
}
