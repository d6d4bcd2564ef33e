/*
 * Holds two lists, items and lives, that share one ItemsBean type. Each entry carries face,
 * realname, room_id, src, thumb, title and an int flag.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetIndexLiveBody implements Serializable {
    public List<GetIndexLiveBody.ItemsBean> items;
    public List<GetIndexLiveBody.ItemsBean> lives;

    public static class ItemsBean implements Serializable {
        public String face;
        public int flag;
        /**
         * Recursive: heads holds more ItemsBean entries, and each of those can carry its own
         * heads.
         */
        public List<ItemsBean> heads;
        public String realname;
        public String room_id;
        public String src;
        public String thumb;
        public String title;
    }
}
