/*
 * Carries an int add_show and a list of infos. Each info has an id, title, type, a string count, a
 * list of photo strings and an int edit_show.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetDrawDetailListBody implements Serializable {
    public int add_show;
    public List<InfosBean> infos;

    public static class InfosBean implements Serializable {
        public int edit_show;
        public String count;
        public String id;
        public List<String> photos;
        public String title;
        public String type;
    }
}
