/*
 * Pairs a list of dated entries with a user block, both holding their amounts as Strings.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetMyMoneyScoreBody implements Serializable {
    public List<ItemsBean> items;
    public UserBean user;

    public static class ItemsBean implements Serializable {
        public String content;
        public String dateline;
        /**
         * val is kept as text, so sums or comparisons need parsing first.
         */
        public String val;

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }

        public String getVal() {
            return val;
        }
    }

    public static class UserBean implements Serializable {
        /**
         * jifen is a String, not a number, and has no getter.
         */
        public String jifen;
    }
}
