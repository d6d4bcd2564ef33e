package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class PostLoginBody implements Serializable {
    public String role_icon;
    public PostLoginBody.UserBean user;

    public PostLoginBody.UserBean getUser() {
        return user;
    }

    public static class UserBean implements Serializable {
    }
}
