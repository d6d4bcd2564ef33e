package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetUserAskBody implements Serializable {
    public List<AskBean> ask;

    public static class AskBean implements Serializable {
        public String answer_num;
        public String ask_id;
        public String favorite_count;
        public String likes;
        public String title;
        public String views;
    }
}
