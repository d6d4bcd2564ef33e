/*
 * Lists time entries, each with start_time and end_time strings, an int status and its
 * status_title text.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetWorkSiteTimeBody implements Serializable {
    public List<ItemsBean> items;

    public static class ItemsBean implements Serializable {
        public String end_time;
        public String start_time;
        public int status;
        public String status_title;
    }
}
