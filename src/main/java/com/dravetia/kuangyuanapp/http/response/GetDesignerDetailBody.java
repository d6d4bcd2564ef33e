package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetDesignerDetailBody implements Serializable {
    public GetDesignerDetailBody.DesignerInfoBean designer_info;
    public GetDesignerDetailBody.ServiceBean service;
    public String share_url;

    public static class DesignerInfoBean implements Serializable {
    }

    public static class ServiceBean implements Serializable {
    }
}
