package com.dravetia.kuangyuanapp.utils;

import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;

// Placeholder (signatures only) until the core part brings utils/UserManger.java into the build.
public class UserManger {
    public com.dravetia.kuangyuanapp.http.response.PostLoginBody current;

    public com.dravetia.kuangyuanapp.http.response.PostLoginBody getLoginBody() {
        return current;
    }

    public void saveCenterInfoBody(com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody getCenterIndexBody) {
    }

    public com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody getCenterBody() {
        return null;
    }

    public com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody getCompanyInfo() {
        return null;
    }

    public void clearInfo() {
    }

    public void setIsNotification(String isNotification) {
    }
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

    public String getPhone() {
        return null;
    }
}
