/*
 * Wraps one item with an int edit_show. The item holds dateline, realname, type and a list of
 * PhotoBean entries, each a single photo string.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetDrawPicAddEditBody implements Serializable {
    public int edit_show;
    public ItemBean item;

    public static class ItemBean implements Serializable {
        public String dateline;
        public List<PhotoBean> photos;
        public String realname;
        public String type;
    }

    public static class PhotoBean implements Serializable {
        public String photo;
    }
}
