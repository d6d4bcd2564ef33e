// Placeholder (copy of the first-commit http/response2/ChangePipeListResponse) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class ChangePipeListResponse implements Serializable {
    /**
     * create_time : 1540797938
     * content : 阿斯顿发生的说法
     * id : 13
     * address : 阿斯顿发射点
     * types : 1,2
     * booking_endtime : 1540905600
     * customer_guid : 00e57fb7cb1e4768a927cae24a8f9c77
     * uid : 772
     * customer_id : 6000211
     * booking_starttime : 1540819200
     * company_key: "Tonight_test"
     */

    public List<Item> list;
    /**
     * Same shape as BaoxiuListResponse.Item but a separate type, so a change to one does not carry
     * to the other.
     */
    public class Item implements Serializable{
        /**
         * Boxed Long times stay null when absent, and unboxing such a value throws.
         */
        public Long create_time;
        public String content;
        public String customer_name;
        public String id;
        public String address;
        public String types;
        public String types_name;
        public Long booking_endtime;
        public String customer_guid;
        public String uid;
        public String mobile;
        public String customer_id;
        public Long booking_starttime;
        public String company_key;
        public List<String> images;

    }
}
