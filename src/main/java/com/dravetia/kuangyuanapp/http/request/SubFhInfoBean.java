/*
 * Carries what is needed to ship an order: shop, order, logistics code, tracking number, region
 * ids and the list of goods in it.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.FhActivity;
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.util.List;

public class SubFhInfoBean extends BaseRequestBean {
    public int send_type;//2
    public String shop_id;//"31"
    public String order_id;
    public String logistics_code;
    public String code_num;
    public String province_id;
    public String city_id;
    public String area_id;
    /**
     * Each element is an FhActivity.Good, so this list is tied to that activity's nested type.
     */
    public List<FhActivity.Good> goods;
}
