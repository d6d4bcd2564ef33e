/*
 * Holds a list of FileBean entries under photos. Each FileBean has public filename and photo
 * strings and a primitive is_pdf that reads 0 when unset.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetDepositFileBody implements Serializable {


    List<FileBean> photos;

    public List<FileBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<FileBean> photos) {
        this.photos = photos;
    }

    public static class FileBean implements Serializable {
        public String filename;
        public String photo;
        public int is_pdf;
    }


}
