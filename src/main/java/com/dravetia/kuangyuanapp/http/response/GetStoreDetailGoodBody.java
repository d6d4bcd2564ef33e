/*
 * Pairs an int count with a list of GetShopHotShopBody.HotsBean goods. Nothing here ties count to
 * the list's size.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetStoreDetailGoodBody implements Serializable {
    public int count;
    public List<GetShopHotShopBody.HotsBean> goods;

    public int getCount() {
        return count;
    }

    public List<GetShopHotShopBody.HotsBean> getGoods() {
        return goods;
    }
}
