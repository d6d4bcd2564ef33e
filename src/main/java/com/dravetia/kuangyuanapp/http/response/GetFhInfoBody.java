/*
 * Gathers area, city and province lookups as String-keyed maps, the chosen province_id, city_id
 * and area_id, and an order with its goods. The order types come from GetOrderDetailBody.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GetFhInfoBody implements Serializable {

    public Map<String, CountryBean> areaList;
    public Map<String, CityBean> cityList;
    public String province_id;
    public String city_id;
    public String area_id;
    public Map<String, ProvinceBean> provinces;
    public GetOrderDetailBody.OrderBean order;

    public List<GetOrderDetailBody.GoodsBean> orderGoods;
}
