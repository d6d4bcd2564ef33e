/*
 * Holds a user's asks, each adding answer_num, ask_id, title and views to what it inherits from
 * LikeBean. The counts are kept as strings.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.bean.LikeBean;

import java.io.Serializable;
import java.util.List;

public class GetUserAskBody implements Serializable {
    public List<AskBean> ask;

    public static class AskBean extends LikeBean implements Serializable {
        public String answer_num;
        public String ask_id;
        public String title;
        public String views;
    }
}
