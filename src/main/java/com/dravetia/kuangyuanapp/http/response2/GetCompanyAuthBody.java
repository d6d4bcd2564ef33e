/*
 * Wraps one InfoBean holding the company name, license and certificate numbers, photo references,
 * and an int status that reads 0 until set.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetCompanyAuthBody implements Serializable {
    public InfoBean info;

    public static class InfoBean implements Serializable {
        public String company_name;
        public String license_num;
        public String name;
        public String cert_num;
        public String license_photo;
        public String face1;
        public String face2;
        public int status;
    }
}
