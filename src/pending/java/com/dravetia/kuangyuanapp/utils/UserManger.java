package com.dravetia.kuangyuanapp.utils;

// Placeholder (signatures only) until the core brings utils/UserManger.java into the build.
public class UserManger {
    public static UserManger getInstance() {
        return null;
    }

    public boolean isLogin() {
        return false;
    }

    public String getUid() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getPhone() {
        return null;
    }

    public void logout() {
    }
}
