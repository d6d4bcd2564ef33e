/*
 * Paged category listing bean; page and sort_type are primitive ints that default to 0, and
 * pageSize defaults to 20.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class GetGoodCateListRequest extends BaseRequestBean {

    public String cate_id;
    public int page;
    public String second_id;//二级id
    public int sort_type ;//0默认（由高到低）1销量（由低到高）2价格（由高到低）3价格（由低到高）
    public int pageSize=20;
}
