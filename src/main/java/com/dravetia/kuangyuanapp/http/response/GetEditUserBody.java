package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetEditUserBody implements Serializable {
    public String auth;
    public String settled;
    public String settled_url;
    public GetEditUserBody.UserBean user;

    public GetEditUserBody.UserBean getUser() {
        return user;
    }

    public static class UserBean implements Serializable {
    }
}
