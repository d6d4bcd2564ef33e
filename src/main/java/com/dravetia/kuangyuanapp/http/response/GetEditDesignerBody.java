package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetEditDesignerBody implements Serializable {
    public String attrs;
    public String auth;
    public String settled;
    public String settled_url;
    public String user;

    public String getUser() {
        return user;
    }
}
