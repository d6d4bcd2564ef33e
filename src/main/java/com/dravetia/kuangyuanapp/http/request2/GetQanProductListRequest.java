/*
 * Paged product query by id; page may be null, while the primitive sort_type defaults to 0.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class GetQanProductListRequest extends BaseRequestBean {

    public Integer page ;
    public String id;
    public int sort_type ;//0默认（由高到低）1销量（由低到高,默认显示销量）2价格（由高到低）3价格（由低到高）
}
