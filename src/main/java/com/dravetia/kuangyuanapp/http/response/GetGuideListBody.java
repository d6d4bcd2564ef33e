package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetGuideListBody implements Serializable {
    public String article_data;
    public String domain;
}
