package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetCompanyHonorBody implements Serializable {
    public List<GetCompanyHonorBody.PhotosBean> photos;

    public List<GetCompanyHonorBody.PhotosBean> getPhotos() {
        return photos;
    }

    public static class PhotosBean implements Serializable {
    }
}
