package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetWorkSiteOnlineBody implements Serializable {
    public GetWorkSiteOnlineBody.SiteBean site;
    public List<GetWorkSiteOnlineBody.StagesBean> stages;

    public static class SiteBean implements Serializable {
    }

    public static class StagesBean implements Serializable {
    }
}
