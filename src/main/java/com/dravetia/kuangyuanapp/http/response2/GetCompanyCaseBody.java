package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetCompanyCaseBody implements Serializable {
    public String cases;

    public String getCases() {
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
