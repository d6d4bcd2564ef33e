package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetCompanyCaseImgBody implements Serializable {
    public List<GetCompanyCaseImgBody.PhotosBean> photos;

    public static class PhotosBean implements Serializable {
    }
}
