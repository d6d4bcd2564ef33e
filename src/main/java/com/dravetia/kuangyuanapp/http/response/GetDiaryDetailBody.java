package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.bean.LikeBean;

import java.io.Serializable;
import java.util.List;

public class GetDiaryDetailBody implements Serializable {
    public GetDiaryDetailBody.DiaryBean diary;
    public String items;
    public String share_url;

    public String getItems() {
        return items;
    }

    public static class DiaryBean implements Serializable {
    }

    public static class ItemsBean extends LikeBean implements Serializable {
        public String comment;
        public String content;
        public String dateline;
        public int is_delete;
        public String item_id;
        public List<String> photos;
        public String status_title;
    }
}
