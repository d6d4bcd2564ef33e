/*
 * Holds a QR image, a list of Poset entries and the member's face and name.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetMyIntroduceBody implements Serializable {

    public String qr_img;
    public List<Poset> poset_list;
    public User member;

    public static class Poset implements Serializable{
        public String id;
        public String name;
        public String image;
        public String qr_img;
        public User user;
    }

    /**
     * A separate type from GetFxOrderDetailBody.User and holds only face and uname.
     */
    public static class User implements Serializable {
        public String face;
        public String uname;
    }
}
