/*
 * Wraps a list of home search results, each with an id, a title, an address and a thumbnail, read
 * through getters only.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetSearchMyHomeBody implements Serializable {
    public List<HomeDataBean> home_data;

    /**
     * This HomeDataBean is a different class from the HomeDataBean in GetKeyWorkBody and the one
     * in GetCommunityBody, despite sharing the name.
     */
    public static class HomeDataBean implements Serializable {
        public String addr;
        public String home_id;
        public String thumb;
        public String title;

        public String getAddr() {
            return addr;
        }

        public String getHome_id() {
            return home_id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }
    }
}
