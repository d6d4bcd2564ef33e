/*
 * Holds the main list of panels; each panel has a title and items that carry a count, icon, name
 * and url.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetyytIndexResult implements Serializable {
    public List<Pannel> main;

    public static class Item implements Serializable {
        public int count;
        public String icon;
        public String name;
        public String url;
    }

    public static class Pannel implements Serializable {
        public List<Item> items;
        public String title;
    }
}
