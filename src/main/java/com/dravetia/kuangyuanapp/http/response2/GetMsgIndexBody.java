/*
 * Holds a list of message items, each with type, title, content and dateline strings and an int
 * num.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetMsgIndexBody implements Serializable {
    public List<ItemsBean> items;

    public static class ItemsBean implements Serializable {
        public String type;
        public String title;
        public String content;
        public String dateline;
        public int num;
    }
}
