/*
 * Holds a list of sites and a list of status_info entries. Each site has id, title, thumb,
 * status_title and site_item_num strings, plus a person list whose entries hold only a face. Each
 * status entry has an id, a title and a string count.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetMyWorkSiteListBody implements Serializable {
    public List<SitesBean> sites;
    public List<StatusInfoBean> status_info;

    public static class SitesBean implements Serializable {
        public List<SitesBean.PersonBean> person;
        public String site_id;
        public String site_item_num;
        public String status_title;
        public String thumb;
        public String title;

        public static class PersonBean implements Serializable {
            public String face;
        }
    }

    public static class StatusInfoBean implements Serializable {
        public String count;
        public String id;
        public String title;
    }
}
