/*
 * Holds a list of comments, each with the author's face and name, content, dateline, and an
 * overall score plus score1 to score4, all stored as strings.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetCustomerCommentBody implements Serializable {
    public List<ItemsBean> items;

    public static class ItemsBean implements Serializable {
        public String content;
        public String dateline;
        public String face;
        public String name;
        public String score;
        public String score1;
        public String score2;
        public String score3;
        public String score4;
    }
}
