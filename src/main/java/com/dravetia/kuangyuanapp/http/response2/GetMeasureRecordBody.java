package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetMeasureRecordBody implements Serializable {
    public String add;
    public String measure;
    public String task;

    public static class MeasureBean implements Serializable {
        public String admin_name;
        public String content;
        public String face;
        public String id;
        public String mobile;
        public List<String> photo;
        public String zx_time;
    }
}
