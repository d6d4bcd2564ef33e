/*
 * Holds a list of items, each naming a tenders_id with its title and house_mj.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetOriginalListBody implements Serializable {
    public List<ItemsBean> items;

    public static class ItemsBean implements Serializable {
        public String house_mj;
        public String tenders_id;
        public String title;
    }
}
