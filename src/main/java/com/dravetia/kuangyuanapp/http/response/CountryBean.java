package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class CountryBean implements Serializable {
    public String area_id;
    public String area_name;
    public String kuangId;

    public String getKuangId() {
        return kuangId;
    }
}
