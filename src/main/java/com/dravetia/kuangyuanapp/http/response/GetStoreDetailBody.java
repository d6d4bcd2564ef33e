/*
 * Bundles everything for one store: its ShopBean, banners, ads reusing GetIndexBody.AdvDataBean,
 * goods tags and a JiudianBean with two icon strings. Only shop has a getter at the top level, so
 * the rest are read through the public fields. Photo groups nest two deep, first
 * ShopBean.top_photos and then TopPhoto.items.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.bean.Banner;
import java.io.Serializable;
import java.util.List;

public class GetStoreDetailBody implements Serializable {
    public List<Banner> bannerList;
    public List<GetIndexBody.AdvDataBean> carouse_adv;
    public List<GoodsTag> goods_tags;
    public JiudianBean jiudian;
    public ShopBean shop;
    /**
     * Kept as a string rather than a boolean, so any check on it compares text.
     */
    public String show_jiudian_chongzhi;

    public ShopBean getShop() {
        return shop;
    }

    /**
     * A goods tag. isSelect is a plain mutable flag, so selection state lives on the object and is
     * seen by every holder of the same instance.
     */
    public static class GoodsTag implements Serializable {
        public String id;
        public boolean isSelect;
        public String tag_id;
        public String tag_name;
        public String title;
    }

    public static class JiudianBean implements Serializable {
        public String to_rechange_icon;
        public String to_rechange_icon_closed;
    }

    /**
     * Store details. is_tuangou is the only numeric field. credential, logo, shop_photo,
     * default_top_bg, invite_kefu_value and top_photos have no getters and are read directly.
     */
    public static class ShopBean implements Serializable {
        public String addr;
        public String addr_longitude_latitude;
        public String cat_title;
        public String city_name;
        public String credential;
        public String default_top_bg;
        public String invite_kefu_value;
        public int is_tuangou;
        public String logo;
        public String province_name;
        public String shop_end;
        public String shop_id;
        public String shop_phone;
        public String shop_photo;
        public String shop_start;
        public String shop_tag;
        public String thumb;
        public String title;
        public List<TopPhoto> top_photos;

        public String getAddr() {
            return addr;
        }

        public String getAddr_longitude_latitude() {
            return addr_longitude_latitude;
        }

        public String getCat_title() {
            return cat_title;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getShop_end() {
            return shop_end;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_phone() {
            return shop_phone;
        }

        public String getShop_start() {
            return shop_start;
        }

        public String getShop_tag() {
            return shop_tag;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * A titled group of photo items with its own isSelect flag.
     */
    public static class TopPhoto implements Serializable {
        public boolean isSelect;
        public List<TopPhotoItem> items;
        public String title;
    }

    /**
     * One entry in a photo group. type is an int, and video_url and auto_play sit beside thumb in
     * the same object.
     */
    public static class TopPhotoItem implements Serializable {
        public boolean auto_play;
        public String sort_name;
        public String thumb;
        public int type;
        public String video_url;
    }
}
