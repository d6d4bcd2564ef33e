package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class PostSearchResultBody<T> implements Serializable {
    public String search_count;
    public String search_data;
}
