/*
 * Holds a nullable Integer concern, a private btn_show reached through its accessors, a non-static
 * User with name, face and uid strings, and a static ShareInfo with title and desc.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetCenterInfoBody implements Serializable {

    public Integer concern;

    private int btn_show;

    public User user;

    public int getBtn_show() {
        return btn_show;
    }

    public void setBtn_show(int btn_show) {
        this.btn_show = btn_show;
    }

    public class User implements Serializable{

        public String uname;

        public String realname;

        public String face;

        public String wx_nickname;

        public String uid;

    }

    public ShareInfo share_info;

    public static class ShareInfo implements Serializable{

        public String title;

        public String desc;

    }
}
