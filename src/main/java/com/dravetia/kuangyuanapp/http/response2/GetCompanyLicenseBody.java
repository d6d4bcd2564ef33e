/*
 * Wraps one license entry holding an id_number, an id_photo and a name.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetCompanyLicenseBody implements Serializable {
    public LicenseBean license;

    public static class LicenseBean implements Serializable {
        public String id_number;
        public String id_photo;
        public String name;
    }
}
