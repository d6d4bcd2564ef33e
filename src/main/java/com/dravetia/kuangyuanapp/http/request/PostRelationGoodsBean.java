/*
 * Holds relation_id, class_name and the ints relation_type and page, which default to 0; there are
 * no setters.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostRelationGoodsBean extends BaseRequestBean {
    public String relation_id;
    public int relation_type;
    public String class_name;
    public int page;
}
