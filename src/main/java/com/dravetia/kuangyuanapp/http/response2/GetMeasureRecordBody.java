/*
 * Combines a list of measure records with a ShowBean and a TaskBean. Each record holds admin_name,
 * face, mobile, content, zx_time and photo strings. The ShowBean holds one add string, and the
 * TaskBean holds look_id and type.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetMeasureRecordBody implements Serializable {
    public List<MeasureBean> measure;
    /**
     * Null until assigned, as is task.
     */
    public ShowBean show;
    public TaskBean task;

    public static class ShowBean implements Serializable {
        public String add;
    }

    public static class TaskBean implements Serializable {
        public String look_id;
        public String type;
    }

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
