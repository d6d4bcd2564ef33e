/*
 * Holds a list of messages. Each has content, dateline and title, int is_view and type, the id
 * strings goods_id, order_id, format_id and mode_id, and go_url and jump_type strings.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetMsgTypeListBody implements Serializable {
    public List<ItemsBean> items;

    /**
     * Returns the field reference itself, which is null until assigned.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean implements Serializable {
        public String content;
        public String dateline;
        public String format_id;
        public String go_url;
        public String goods_id;
        public String id;
        public int is_view;
        public String jump_type;
        public String mode_id;
        public String order_id;
        public String title;
        public int type;
    }
}
