// Placeholder (copy of the first-commit http/response2/GongshanListResponse) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GongshanListResponse implements Serializable {
    public class Item implements Serializable{
        public String id;
        public String application_type;
        public String application_type_name;
        public String gas_area;
        public String gas_num;
        public String customer_id;
        public String customer_guid;
        public String customer_name;
        public String uid;//用户ID
        public String application_reason;
        /**
         * The only non-String field. It is a Long that is null when unset, so check it before
         * unboxing.
         */
        public Long create_time;
    }

    public List<Item> list;
}
