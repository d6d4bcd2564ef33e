/*
 * Holds one CaseInfoBean whose photos are a list of PhotosBean objects, each wrapping a single
 * photo String, so an image is reached as case_info.getPhotos().get(i).getPhoto().
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetCaseDetail2Body implements Serializable {
    public CaseInfoBean case_info;

    public CaseInfoBean getCase_info() {
        return case_info;
    }

    public static class CaseInfoBean implements Serializable {
        public String construction_img;
        public String house_type;
        public String intro;
        public List<CaseInfoBean.PhotosBean> photos;
        public String price;
        public String service_img;
        public String taocan_img;
        public String title;

        public List<CaseInfoBean.PhotosBean> getPhotos() {
            return photos;
        }

        /**
         * This PhotosBean is a separate type from GetCompanyDetailWorkBody.SitesBean.PhotosBean,
         * even though both hold one photo String, so neither can be cast to the other.
         */
        public static class PhotosBean implements Serializable {
            public String photo;

            public String getPhoto() {
                return photo;
            }
        }
    }
}
