// Placeholder (copy of the first-commit http/response2/GetSpecialknuserResult) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

/**
 * 专卡户主列表返回数据
 */

public class GetSpecialknuserResult implements Serializable {
    public class Person implements Serializable {
        public String id;
        /**
         * The only numeric field. As a Long it is null when unset, so check it before unboxing.
         */
        public Long create_time;
        public String business_name;
        public String url;
        public String company_name;
        public String business_legal_person_address;
        public String business_legal_person_phone;
        public String area_name;
        public String business_legal_person;
    }

    public List<Person> list;
}
