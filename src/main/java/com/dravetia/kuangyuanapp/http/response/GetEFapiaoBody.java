/*
 * Lists bill_infos entries. Each entry is an EData that extends BaseRequestBean and adds public
 * bill fields.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;
import java.util.List;

public class GetEFapiaoBody implements Serializable {

    public List<EData> bill_infos;

    public static class EData extends BaseRequestBean implements Serializable {
        public String user_bill_id;
        public String order_id;
        public int bill_type;
        public String bill_name;
        public String bill_id;
        public String bill_amount;
        public String address;
        public String dateline;
        public String bank;
        public String bank_account;
        public String phone;
        public String open_time;
        public String bill_url;
        public String taxpayer_code;
        public int is_change_bill;
        public int bill_head;
        public int type = 1;
        public int status;

        /**
         * The no-arg constructor sets bill_type and bill_head to 1, and type gets 1 from its
         * initializer. A mapper that builds objects through this constructor, as Gson does, keeps
         * 1 for any of these keys the response omits. A response that sends 0 overwrites the 1.
         */
        public EData() {
            bill_type = 1;
            bill_head = 1;
        }
    }
}
