/*
 * Carries a face authentication reply: an int result, a url string, and the person info including
 * its int face_status.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class PostFaceAuthBody implements Serializable {
    public InfoBean info;
    public int result;
    public String url;

    public static class InfoBean implements Serializable {
        public String cert_num;
        public int face_status;
        public String mobile;
        public String name;
    }
}
