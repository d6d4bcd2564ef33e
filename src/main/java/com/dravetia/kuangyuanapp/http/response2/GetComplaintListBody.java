/*
 * Holds a list of complaint items. Each item has an id plus the same content, dateline, photos and
 * status_title fields that the detail InfoBean carries.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetComplaintListBody implements Serializable {
    public List<ItemsBean> items;

    public static class ItemsBean implements Serializable {
        public String content;
        public String dateline;
        public String id;
        public List<String> photos;
        public String status_title;
    }
}
