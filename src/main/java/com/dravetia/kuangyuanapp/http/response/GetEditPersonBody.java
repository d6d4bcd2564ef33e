package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetEditPersonBody implements Serializable {
    public String auth;
    public String person;
    public String settled;
    public String settled_url;
    public String user;

    public String getPerson() {
        return person;
    }

    public String getUser() {
        return user;
    }
}
