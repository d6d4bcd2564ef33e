/*
 * Holds a list of Tixian records whose fields are public and filled directly, with status the only
 * int.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetTixianResultBody implements Serializable {

    public List<Tixian> list;

    /**
     * Timestamps, money and ids are Strings, so callers parse them before comparing or summing.
     */
    public static class Tixian implements Serializable {

        /**
         * id : 1000040
         * ss_uid : 1960004
         * s_uid : 1960004
         * uid : 199990
         * money : 800.00
         * type : 1
         * type_text : 申请提现
         * status : 2
         * status_text : 提现已通过
         * create_time : 1603254559
         * update_time : 1603437497
         * delete_time : 0
         * code : 11111133
         * admin_id : 0
         * admin_content :
         * admin_name :
         * admin_opetate_time : 1603437438
         * admin_fujian :
         * create_time_text : 10-21
         * admin_operate_time_text : 10-23 16:23
         */

        public String id;
        public String ss_uid;
        public String s_uid;
        public String uid;
        public String money;
        public String type;
        public String type_text;
        public String status_text;
        /**
         * status is paired with status_text, as type is with type_text; the int is the one to
         * compare, the text is for display.
         */
        public int status;
        /**
         * create_time, update_time and delete_time hold raw numeric strings, while
         * create_time_text and admin_operate_time_text hold preformatted text.
         */
        public String create_time;
        public String update_time;
        public String delete_time;
        public String code;
        public String admin_id;
        public String admin_content;
        public String admin_name;
        public String admin_opetate_time;
        public String admin_fujian;
        public String create_time_text;
        public String admin_operate_time_text;
    }
}
