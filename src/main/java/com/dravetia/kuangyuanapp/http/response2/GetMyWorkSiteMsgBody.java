/*
 * Holds a list of messages, each with title, content, dateline and diary_id strings and an int
 * is_view.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.util.List;

import java.io.Serializable;

public class GetMyWorkSiteMsgBody implements Serializable {
    public List<MessageBean> message;

    public static class MessageBean implements Serializable {
        public String content;
        public String dateline;
        public String diary_id;
        public int is_view;
        public String title;
    }
}
