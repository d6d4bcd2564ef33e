package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetWorkSiteForemanBody implements Serializable {
    public String site_data;
}
