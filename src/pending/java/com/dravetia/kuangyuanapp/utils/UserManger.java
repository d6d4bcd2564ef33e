package com.dravetia.kuangyuanapp.utils;

public class UserManger {
    public static UserManger getInstance() {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getUid() {
        return null;
    }

    public boolean isLogin() {
        return false;
    }
}
