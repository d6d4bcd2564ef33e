package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetStoreDetailGoodBody implements Serializable {
    public String count;
    public List<GetShopHotShopBody.HotsBean> goods;

    public String getCount() {
        return count;
    }

    public List<GetShopHotShopBody.HotsBean> getGoods() {
        return goods;
    }
}
