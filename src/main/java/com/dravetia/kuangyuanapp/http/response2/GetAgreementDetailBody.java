/*
 * Carries a list of agreement items. Each item holds contract_path, img, supplement,
 * supplement_url and type strings, plus an int qianshu.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetAgreementDetailBody implements Serializable {
    public List<ItemsBean> items;

    public static class ItemsBean implements Serializable {
        public String contract_path;
        public String img;
        public int qianshu;
        public String supplement;
        public String supplement_url;
        public String type;
    }
}
