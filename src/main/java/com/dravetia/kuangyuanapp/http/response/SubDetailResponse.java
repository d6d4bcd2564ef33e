/*
 * Holds a boolean flag and two lists, of Detail and of Menu; both are non-static inner classes
 * tied to an enclosing SubDetailResponse, and Menu wraps a list of GetIndexBody.MenuDataBean.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 获取子账号详情
 */
public class SubDetailResponse implements Serializable {

    public boolean jiudian_hexiao_auth;

    public List<Detail>list;
    public List<Menu>menu;


    public class Detail implements Serializable {

        public String sub_phone;
        public String branch_id;
        public String shop_id;
        public String sub_id;
        public String sub_name;
        public String branch_name;
        public String branch_addr;
        public String addr_long_lot;

        /**
         * The two auth_ values are strings, while is_zong below is a primitive boolean that reads
         * false when unset.
         */
        public String auth_hexiao;
        public String auth_order;
        public boolean is_zong;

    }

    public class Menu implements Serializable{

        public String name;
        public List<GetIndexBody.MenuDataBean>  menus;

    }
}
