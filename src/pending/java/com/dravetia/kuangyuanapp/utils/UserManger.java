package com.dravetia.kuangyuanapp.utils;

import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;

// Placeholder (signatures only) until the core brings utils/UserManger.java into the build.
public class UserManger {
    public PostLoginBody current;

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

    public void logout() {
    }

    public PostLoginBody getLoginBody() {
        return null;
    }

    public GetCenterIndexBody getCenterBody() {
        return null;
    }
}
