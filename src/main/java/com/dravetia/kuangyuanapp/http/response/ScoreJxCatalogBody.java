/*
 * Holds cate_name and id, with an isSelect flag that is false until set.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class ScoreJxCatalogBody implements Serializable {
    public String cate_name;
    public String id;
    public boolean isSelect;
}
