package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetDrawDetailListBody implements Serializable {
    public int add_show;
    public String infos;

    public static class InfosBean implements Serializable {
        public int edit_show;
        public String id;
        public List<String> photos;
        public String title;
        public String type;
    }
}
