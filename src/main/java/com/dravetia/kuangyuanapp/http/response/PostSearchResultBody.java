/*
 * A generic search result. search_count is a string, and nothing here ties it to the size of
 * search_data.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class PostSearchResultBody<T> implements Serializable {
    public String search_count;
    public List<T> search_data;
}
