/*
 * Holds a list of Person records, each a flat set of public fields with no behavior. Person is an
 * inner, non-static class, so code that creates one directly needs an enclosing instance, as in
 * result.new Person().
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

/**
 * 老卡户主列表返回数据
 */

public class GetNormalknuserResult implements Serializable {

    public class Person implements Serializable {

        public String id;
        public String uid;
        public String customer_id;
        public String customer_name;
        public String address;
        public String company_key;
        public String phone;
        public String remark;
        public String id_card_type;
        public String id_card_type_name;
        public String id_card;
        public String person_num;
        public String fee;
        public String contract_no;
        public String cell_no;
        public String street_id;
        public String area_id;
        public String community_id;
        public String building_no;
        public String unit_no;
        public String gastype_id;
        public String open_type;
        public String open_type_name;

        public String gh_id;
        public String pages;
        public String referrer;
        public String company_name;
        public String company_anxinqian_id;
        /**
         * Boolean objects rather than boolean, so each flag may be null and must be null-checked
         * before it is used in a condition.
         */
        public Boolean is_payed;
        public Boolean edit_btn;
        public String edit_url;
        /**
         * A Long, so null means absent, and unboxing it to long throws.
         */
        public Long create_time;
        public String status_text;
        public String anxinqian_id;
        public String detail_url;
        public String pay_qrcode_url;
        public Boolean pay_btn;
        public String pdf_url;
        public String open_time;
        public String street_name;
        public String area_name;
        public String community_name;
        public String gastype_name;
        public String pay_time;
        /**
         * The Integer status sits beside the String status_text, and nothing here keeps the two in
         * agreement.
         */
        public Integer status;
    }

    /**
     * Null when no list was set, so callers should check it before iterating.
     */
    public List<Person> list;

}
