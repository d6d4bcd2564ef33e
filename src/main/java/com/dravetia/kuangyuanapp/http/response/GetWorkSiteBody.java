package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetWorkSiteBody implements Serializable {
    public String head;
    public String sites_data;

    public String getHead() {
        return head;
    }
}
