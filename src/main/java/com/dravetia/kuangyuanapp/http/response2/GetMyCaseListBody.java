/*
 * Holds a list of cases with case_id, face, realname, thumb and title strings plus int edit_show
 * and type fields.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetMyCaseListBody implements Serializable {
    public List<CasesBean> cases;

    public static class CasesBean implements Serializable {
        public String case_id;
        public int edit_show;
        public String face;
        public String realname;
        public String thumb;
        public String title;
        public int type;
    }
}
