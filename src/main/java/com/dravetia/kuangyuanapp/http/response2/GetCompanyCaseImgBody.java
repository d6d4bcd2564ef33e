/*
 * Lists photos, each with a photo_id, a photo string and a title.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetCompanyCaseImgBody implements Serializable {
    public List<PhotosBean> photos;

    public static class PhotosBean implements Serializable {
        public String photo;
        public String photo_id;
        public String title;
    }
}
