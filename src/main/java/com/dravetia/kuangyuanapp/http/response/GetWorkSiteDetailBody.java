package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetWorkSiteDetailBody implements Serializable {
    public String kefu_url;
    public String share_url;
    public GetWorkSiteDetailBody.SiteDataBean site_data;
    public String stage_data;

    public static class SiteDataBean implements Serializable {

        public static class SiteTeamBean implements Serializable {
            public String face;
            public String id;
            public String realname;
            public String role;
            public String role_title;
            public String score;
            public List<String> tags;

            public String getFace() {
                return face;
            }

            public String getId() {
                return id;
            }

            public String getRealname() {
                return realname;
            }

            public String getRole() {
                return role;
            }

            public String getRole_title() {
                return role_title;
            }

            public String getScore() {
                return score;
            }

            public List<String> getTags() {
                return tags;
            }
        }
    }
}
