/*
 * Holds a list of Info records, each a flat group of strings with no behaviour.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 获取过程
 */
public class OrderProcessResponse implements Serializable {

    public List<Info> list;

    /**
     * Static nested, so an instance can be created with new OrderProcessResponse.Info() without an
     * outer object, unlike the inner classes in LuckBagDetail.
     */
    public static class Info implements Serializable{
        public String id;
        public String order_num;
        public String project_name;
        public String supplier_name;
        /**
         * The price is text and must be parsed before any arithmetic.
         */
        public String total_price;
        public String create_time;
        public String remark;
        public String realname;
        public String auth_realname;
        public String auth_status;
        public String project_id;
        public String auth_user_id;
        public String apply_user_id;
        public String apply_user;
        public String auth_user;

        public String status;


    }
}
