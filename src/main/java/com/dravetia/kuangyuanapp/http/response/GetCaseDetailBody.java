/*
 * Splits one case into case_info, which holds an id, a title and a case_attr string list, and a
 * separate case_photos list of CasePhotoBean, each holding one photo String.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetCaseDetailBody implements Serializable {
    public CaseInfoBean case_info;
    public List<CasePhotoBean> case_photos;

    public static class CasePhotoBean implements Serializable {
        public String photo;
    }

    public static class CaseInfoBean implements Serializable {
        public List<String> case_attr;
        public String case_id;
        public String title;
    }
}
