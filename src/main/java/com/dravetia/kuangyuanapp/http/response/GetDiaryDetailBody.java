/*
 * Combines one DiaryBean header, its list of ItemsBean entries and a share_url. The items extend
 * LikeBean, while DiaryBean does not.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.bean.LikeBean;

import java.io.Serializable;
import java.util.List;

public class GetDiaryDetailBody implements Serializable {
    public DiaryBean diary;
    public List<ItemsBean> items;
    public String share_url;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class DiaryBean implements Serializable {
        /**
         * concern is an int that reads 0 when unassigned, while mj and the other fields are
         * Strings.
         */
        public int concern;
        public String face;
        public String mj;
        public String realname;
        public String thumb;
        public String title;
        public String type_title;
        public String uid;
        public String way_title;
    }

    public static class ItemsBean extends LikeBean implements Serializable {
        public String comment;
        public String content;
        public String dateline;
        /**
         * is_delete is an int that reads 0 when never assigned.
         */
        public int is_delete;
        public String item_id;
        public List<String> photos;
        public String status_title;
    }
}
