/*
 * Pairs one complaint's InfoBean (content, dateline, photo list, status_title) with a list of
 * replies, each holding only content and dateline.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetComplaintDetailBody implements Serializable {
    public InfoBean info;
    public List<ReplysBean> replys;

    public static class InfoBean implements Serializable {
        public String content;
        public String dateline;
        /**
         * Photos are plain strings, not nested beans.
         */
        public List<String> photos;
        public String status_title;
    }

    public static class ReplysBean implements Serializable {
        public String content;
        public String dateline;
    }
}
