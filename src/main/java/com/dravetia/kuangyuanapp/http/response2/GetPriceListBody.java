/*
 * Holds a list of items. Each item has baojia_id, company_name, title, house_mj, amount and way
 * strings, an adopt_title, and audit fields. Among these is an audit_name list whose entries each
 * hold one title.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetPriceListBody implements Serializable {
    public List<ItemsBean> items;

    public static class AuditNameBean implements Serializable {
        public String title;
    }

    public static class ItemsBean implements Serializable {
        public String adopt_title;
        public String amount;
        /**
         * Int fields, as is audit_btn_show, so both read 0 until set; audit_title carries the
         * text.
         */
        public int audit;
        public int audit_btn_show;
        public List<AuditNameBean> audit_name;
        public String audit_title;
        public String baojia_id;
        public String company_name;
        public String house_mj;
        public String title;
        public String way;
    }
}
