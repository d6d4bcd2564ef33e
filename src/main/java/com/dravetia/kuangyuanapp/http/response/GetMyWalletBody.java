/*
 * Groups two ItemsBean lists, a user block with a wallet value, and a boolean that controls
 * showing a recharge button.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetMyWalletBody implements Serializable {
    public List<ItemsBean> items;
    /**
     * items and list share one type, so readers must use whichever list the response filled.
     */
    public List<ItemsBean> list;
    public boolean show_recharge_btn;
    public UserBean user;

    public static class ItemsBean implements Serializable {
        public String content;
        public String dateline;
        public String end_date;
        public String id;
        public String name;
        public String start_date;
        /**
         * status is an int that defaults to 0, while val and val_total stay Strings.
         */
        public int status;
        public String val;
        public String val_total;
    }

    public static class UserBean implements Serializable {
        /**
         * wallet is a String, not a number.
         */
        public String wallet;
    }
}
