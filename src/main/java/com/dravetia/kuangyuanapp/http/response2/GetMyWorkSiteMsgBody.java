package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetMyWorkSiteMsgBody implements Serializable {
    public String message;

    public static class MessageBean implements Serializable {
        public String content;
        public String dateline;
        public String diary_id;
        public int is_view;
        public String title;
    }
}
