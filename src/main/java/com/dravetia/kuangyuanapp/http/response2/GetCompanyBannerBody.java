/*
 * Holds a list of banner photos, each carrying its banner_id, photo string and title.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetCompanyBannerBody implements Serializable {
    public List<PhotosBean> photos;

    public static class PhotosBean implements Serializable {
        public String banner_id;
        public String photo;
        public String title;
    }
}
