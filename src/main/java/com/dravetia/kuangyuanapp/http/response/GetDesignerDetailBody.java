package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetDesignerDetailBody implements Serializable {
    public GetDesignerDetailBody.DesignerInfoBean designer_info;
    public GetDesignerDetailBody.ServiceBean service;
    public String share_url;

    public GetDesignerDetailBody.DesignerInfoBean getDesigner_info() {
        return designer_info;
    }

    public static class DesignerInfoBean implements Serializable {
        public String city_name;
        public String position;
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
    }
}
