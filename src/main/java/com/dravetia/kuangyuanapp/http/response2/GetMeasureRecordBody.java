package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetMeasureRecordBody implements Serializable {
    public String add;
    public String ll_add;
    public String measure;
    public String task;
    public String tv_send;
    public String tv_send_task;

    public static class MeasureBean implements Serializable {
        public String admin_name;
        public String content;
        public String face;
        public String id;
        public String mobile;
        public String photo;
        public String zx_time;
    }
}
