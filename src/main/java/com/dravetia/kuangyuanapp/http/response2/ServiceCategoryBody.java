/*
 * Holds a category name and id, plus isSelect, a flag that starts false.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

/**
 * 基本服务分类
 */

public class ServiceCategoryBody implements Serializable {
    public String cat_name;
    public String id;

    public boolean isSelect = false;

}
