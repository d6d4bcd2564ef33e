/*
 * Wraps a list of home entries, each with an id and a title; the isSelect flag has no getter and
 * is used through the public field.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetKeyWorkBody implements Serializable {
    public List<HomeDataBean> home_data;

    public static class HomeDataBean implements Serializable {
        public String home_id;
        public boolean isSelect;
        public String title;

        public String getHome_id() {
            return home_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
