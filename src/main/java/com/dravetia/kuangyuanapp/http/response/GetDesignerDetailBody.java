/*
 * Groups one designer's DesignerInfoBean, a ServiceBean holding an intro String, and a share_url.
 * The same type also appears nested in GetCaseIndexBody.CaseDataBean.body, so a change to its
 * fields affects both responses.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetDesignerDetailBody implements Serializable {
    public DesignerInfoBean designer_info;
    public ServiceBean service;
    public String share_url;

    public DesignerInfoBean getDesigner_info() {
        return designer_info;
    }

    /**
     * Only city_name, position and styles have getters; case_num, experience and the rest are read
     * as public fields.
     */
    public static class DesignerInfoBean implements Serializable {
        public String case_num;
        public String city_name;
        public String experience;
        public String face;
        public String id;
        public String name;
        public String position;
        public String province_name;
        public String styles;

        public String getCity_name() {
            return city_name;
        }

        public String getPosition() {
            return position;
        }

        public String getStyles() {
            return styles;
        }
    }

    public static class ServiceBean implements Serializable {
        public String intro;
    }
}
