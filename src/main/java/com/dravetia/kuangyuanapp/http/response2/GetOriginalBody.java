/*
 * Combines three parts. An int edit_show. An InfoBean with add_time, creator_name and a list of
 * photos, each pairing a filename with a photo. A TendersBean with contact, house_mj, tenders_id
 * and title.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetOriginalBody implements Serializable {
    public int edit_show;
    public InfoBean info;
    public TendersBean tenders;

    public static class InfoBean implements Serializable {
        public String add_time;
        public String creator_name;
        public List<PhotosBean> photos;
    }

    public static class PhotosBean implements Serializable {
        public String filename;
        public String photo;
    }

    public static class TendersBean implements Serializable {
        public String contact;
        public String house_mj;
        public String tenders_id;
        public String title;
    }
}
