package com.dravetia.kuangyuanapp.utils;

import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;

// Placeholder (signatures only) until the core brings utils/UserManger.java into the build.
// Placeholder (signatures only) until the core part brings utils/UserManger.java into the build.
public class UserManger {
    public PostLoginBody current;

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

    public PostLoginBody getLoginBody() {
        return null;
    }

    public GetCenterIndexBody getCenterBody() {
        return null;
    }
}
