/*
 * Holds a list of SitesBean, each describing one site with names, a house_mj string, a status and
 * its photos. Photos are a list of nested PhotosBean objects, each wrapping one photo String, so a
 * photo is read as getPhotos().get(i).getPhoto().
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetCompanyDetailWorkBody implements Serializable {
    public List<SitesBean> sites;

    public static class SitesBean implements Serializable {
        public String com_name;
        public String home_name;
        /**
         * house_mj and status are Strings, so no unit, range or set of allowed values is checked
         * here.
         */
        public String house_mj;
        public List<SitesBean.PhotosBean> photos;
        public String site_id;
        public String status;
        public String title;

        public String getCom_name() {
            return com_name;
        }

        public String getHome_name() {
            return home_name;
        }

        public String getHouse_mj() {
            return house_mj;
        }

        public List<SitesBean.PhotosBean> getPhotos() {
            return photos;
        }

        public String getSite_id() {
            return site_id;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public static class PhotosBean implements Serializable {
            public String photo;

            public String getPhoto() {
                return photo;
            }
        }
    }
}
