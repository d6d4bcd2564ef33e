package com.dravetia.kuangyuanapp.utils;

// Placeholder (signatures only) until the core part brings utils/UserManger.java into the build.
public class UserManger {
    public static UserManger getInstance() {
        return new UserManger();
    }

    public boolean isLogin() {
        return false;
    }

    public String getToken() {
        return "";
    }

    public String getUid() {
        return "";
    }

    public void logout() {
    }
}
