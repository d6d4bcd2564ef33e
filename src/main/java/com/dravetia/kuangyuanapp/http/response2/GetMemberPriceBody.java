/*
 * Holds a list of items. Each item carries its case and comment ids, display strings, int flags
 * such as adopt_show and is_comment, and a nested baojia list. Each BaojiaBean names a company
 * with a total string, its baojia_id, and its own adopt_show and cancel_show ints.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetMemberPriceBody implements Serializable {
    public List<ItemsBean> items;

    public static class BaojiaBean implements Serializable {
        public int adopt_show;
        public String baojia_id;
        public int cancel_show;
        public String company_name;
        public String total;
    }

    public static class ItemsBean implements Serializable {
        public int adopt_cancel_show;
        public int adopt_show;
        public List<BaojiaBean> baojia;
        public String case_id;
        public String comment_id;
        public String face;
        public String id;
        public int is_comment;
        public String name;
        public String tenders_case_id;
        public String thumb;
        public String title;
        public int type;
    }
}
