package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetStoreDetailGoodBody implements Serializable {
    public String count;
    public String goods;

    public String getCount() {
        return count;
    }

    public String getGoods() {
        return goods;
    }
}
