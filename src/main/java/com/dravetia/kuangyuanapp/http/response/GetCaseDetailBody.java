package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetCaseDetailBody implements Serializable {
    public CaseInfoBean case_info;
    public String case_photos;

    public static class CaseInfoBean implements Serializable {
        public String case_attr;
        public String case_id;
        public String title;
    }
}
