/*
 * Holds a list of cases, each with case_id, face, realname, thumb and title strings and an int
 * type.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.util.List;

import java.io.Serializable;
import java.util.List;

public class GetCompanyCaseBody implements Serializable {
    public List<CasesBean> cases;

    /**
     * Returns the field reference itself, so a caller that modifies the list changes this body's
     * list.
     */
    public List<CasesBean> getCases() {
        return cases;
    }

    public static class CasesBean implements Serializable {
        public String case_id;
        public String face;
        public String realname;
        public String thumb;
        public String title;
        public int type;
    }
}
