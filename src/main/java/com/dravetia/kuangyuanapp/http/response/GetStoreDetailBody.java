package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetStoreDetailBody implements Serializable {
    public List<GetStoreDetailBody.BannerListBean> bannerList;
    public List<GetIndexBody.AdvDataBean> carouse_adv;
    public List<GetStoreDetailBody.GoodsTag> goods_tags;
    public GetStoreDetailBody.JiudianBean jiudian;
    public GetStoreDetailBody.ShopBean shop;
    public String show_jiudian_chongzhi;

    public GetStoreDetailBody.ShopBean getShop() {
        return shop;
    }

    public static class BannerListBean implements Serializable {
    }

    public static class GoodsTag implements Serializable {
        public String id;
        public boolean isSelect;
        public String tag_id;
        public String tag_name;
        public String title;
    }

    public static class JiudianBean implements Serializable {
    }

    public static class ShopBean implements Serializable {
    }

    public static class TopPhoto implements Serializable {
        public boolean isSelect;
        public List<GetStoreDetailBody.TopPhotoItem> items;
        public String title;
    }

    public static class TopPhotoItem implements Serializable {
        public boolean auto_play;
        public String sort_name;
        public String thumb;
        public int type;
        public String video_url;
    }
}
