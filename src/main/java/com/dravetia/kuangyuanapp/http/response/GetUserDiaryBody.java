package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetUserDiaryBody implements Serializable {
    public String diary;

    public static class DiaryBean implements Serializable {
        public String comments;
        public String diary_id;
        public String favorite_count;
        public String likes;
        public List<String> photos;
        public String title;
    }
}
