/*
 * Holds a search keyword, a result count and a list of GetShopHotShopBody.HotsBean goods, with
 * getters and setters.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetSearchShopResultBody implements Serializable {

   /**
    * count is a String, so it must be parsed before numeric use; these fields are package-private.
    */
   String count;
    List<GetShopHotShopBody.HotsBean> goods;
    String kw;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getKw() {
        return kw;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }

    public List<GetShopHotShopBody.HotsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GetShopHotShopBody.HotsBean> goods) {
        this.goods = goods;
    }
}
