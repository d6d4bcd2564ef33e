/*
 * Carries an int add_btn_show and a list of cases. Each case has string ids, names and a baojia
 * amount, plus int fields for type, is_drop and the drop and edit button flags.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetDesignListBody implements Serializable {
    public int add_btn_show;
    public List<CasesBean> cases;

    public static class CasesBean implements Serializable {
        public String baojia_amount;
        public String baojia_id;
        public String case_id;
        public int drop_btn_show;
        public int edit_btn_show;
        public String face;
        public int is_drop;
        public String name;
        public String thumb;
        public String title;
        public int type;
    }
}
