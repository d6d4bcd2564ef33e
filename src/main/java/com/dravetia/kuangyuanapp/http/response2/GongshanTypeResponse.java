/*
 * Holds a list of Item entries, each with id, name and date kept as Strings.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GongshanTypeResponse implements Serializable {
    public class Item implements Serializable{
        public String id;
        public String name;
        public String date;
    }

    public List<Item> list;
}
