/*
 * Describes one work site with kefu_url and share_url strings, a SiteDataBean holding the site,
 * company and team details, and stage_data as title and value pairs. Scores and counts such as
 * com_score, views and likes are strings.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetWorkSiteDetailBody implements Serializable {
    public String kefu_url;
    public String share_url;
    public SiteDataBean site_data;
    public List<StageDataBean> stage_data;

    public static class StageDataBean implements Serializable {
        public String title;
        public String value;
    }

    /**
     * site_team lists the team members. SiteDataBean itself declares no getters, unlike its nested
     * SiteTeamBean.
     */
    public static class SiteDataBean implements Serializable {
        public String com_name;
        public String com_score;
        public String comments;
        public String company_id;
        public String company_site_num;
        public String house_mj;
        public String item_total;
        public String likes;
        public String logo;
        public String site_id;
        public List<SiteDataBean.SiteTeamBean> site_team;
        public String thumb;
        public String title;
        public String video;
        public String views;

        /**
         * A team member. tags is a list of strings, and score is a string like the other values,
         * so ranking members by score needs parsing first.
         */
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
