package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetCaseDetail2Body implements Serializable {
    public GetCaseDetail2Body.CaseInfoBean case_info;

    public GetCaseDetail2Body.CaseInfoBean getCase_info() {
        return case_info;
    }

    public static class CaseInfoBean implements Serializable {

        public static class PhotosBean implements Serializable {
            public String photo;

            public String getPhoto() {
                return photo;
            }
        }
    }
}
