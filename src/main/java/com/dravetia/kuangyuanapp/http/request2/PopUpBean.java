/*
 * Holds popup ids both as a list and as an id string; both fields are initialised, so neither is
 * null on a new bean.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.util.ArrayList;
import java.util.List;

public class PopUpBean extends BaseRequestBean {
//1_2_3~全部  时候是   '' ，则是这样
    public List<String> popup_ids_list=new ArrayList<>();

    public String popup_ids ="";
}
