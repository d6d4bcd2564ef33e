package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetOriginalBody implements Serializable {
    public int edit_show;
    public GetOriginalBody.InfoBean info;
    public GetOriginalBody.TendersBean tenders;

    public static class InfoBean implements Serializable {
    }

    public static class PhotosBean implements Serializable {
        public String filename;
        public String photo;
    }

    public static class TendersBean implements Serializable {
    }
}
