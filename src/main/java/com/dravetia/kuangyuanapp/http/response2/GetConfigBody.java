/*
 * Holds a public list of entries, each with an id, an int show value and a title, accessed
 * directly with no accessors.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetConfigBody implements Serializable {
    public List<ShowBean> show;

    public static class ShowBean implements Serializable {
        public int id;
        public int show;
        public String title;
    }
}
