/*
 * Models the home screen response as a tree of Serializable beans with public fields and plain
 * getters, and no logic beyond that. The top level groups ad and banner lists, a flash-sale block,
 * menus, category tabs and shop items. Several nested types repeat the same jump fields
 * (jump_type, link, mini_path, relation_id, live_video_id) but stay separate classes, so one
 * cannot be passed where another is expected. RecommendDataBean alone can wrap a GMNativeAd from
 * the ad SDK instead of server data, and it can nest lists of itself.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

import com.dravetia.kuangyuanapp.bean.LikeBean;

import java.io.Serializable;
import java.util.List;

/**
 * Because every type here is Serializable, any object reachable through a non-null field must also
 * be Serializable, or Java serialization throws NotSerializableException at runtime.
 */
public class GetIndexBody implements Serializable {
    public ActivityBean activity;
    /**
     * adv_data_1 and adv_top_banner share the AdvDataBean type but are filled as two separate
     * lists.
     */
    public List<AdvDataBean> adv_data_1;
    /**
     * Wraps two AdvDataBean lists, one for the left side and one for the right.
     */
    public AdvGoodsTopBean adv_goods_top;
    public AdvMiaoshaBean adv_miaosha;
    public List<AdvmiddataBean> adv_mid_data;
    public List<AdvDataBean> adv_top_banner;
    public String domain;
    public String img_top_default_bg;
    public String img_top_default_search_btn;
    /**
     * Each IndexCate carries its own isSelect and isTabLineHidden flags, so selection state lives
     * inside the list entries.
     */
    public List<GetIndexBody.IndexCate> index_cates;
    public List<GetIndexBody.BannerDataBean> index_cates_advs;
    /**
     * is_activity is a String, not a boolean, so callers must compare its text rather than test it
     * directly.
     */
    public String is_activity;
    public GetIndexBody.JmylActivity jmyl_activity;
    public String kefu_url;
    /**
     * list reuses GetShopHotShopBody.HotsBean, the same item type that the hot-shop response holds
     * in hots.
     */
    public List<GetShopHotShopBody.HotsBean> list;
    public String live_show;
    public List<GetIndexBody.MenuDataBean> menu_data;
    /**
     * SurveyData has the same three fields as JmylActivity, yet the two are distinct types.
     */
    public GetIndexBody.SurveyData survey;

    public List<AdvDataBean> getAdv_data_1() {
        return adv_data_1;
    }

    public List<AdvmiddataBean> getAdv_mid_data() {
        return adv_mid_data;
    }

    public String getDomain() {
        return domain;
    }

    public List<GetIndexBody.MenuDataBean> getMenu_data() {
        return menu_data;
    }

    /**
     * goods uses GetGoodDetailBody.GoodsBean, so a change to that type also changes what this
     * activity block carries.
     */
    public static class ActivityBean implements Serializable {
        public String activity_notification_icon;
        public String activity_notification_text;
        public List<GetGoodDetailBody.GoodsBean> goods;
        public String id;
        public String img_2;
        public String img_4;
        public String img_5;
        public String name;
        public String photo;
    }

    /**
     * Beyond the jump fields it shares with AdvmiddataBean and BannerDataBean, this entry adds
     * background, search image and video fields.
     */
    public static class AdvDataBean implements Serializable {
        public String bg_photo;
        public String default_video_poster;
        public String jump_type;
        public String link;
        public String live_video_id;
        public String mini_path;
        public String photo;
        public String relation_id;
        public String search_img;
        public String title;
        public String video_poster;
        public String video_url;

        public String getJump_type() {
            return jump_type;
        }

        public String getLink() {
            return link;
        }

        public String getLive_video_id() {
            return live_video_id;
        }

        public String getMini_path() {
            return mini_path;
        }

        public String getPhoto() {
            return photo;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class AdvGoodsTopBean implements Serializable {
        public List<GetIndexBody.AdvDataBean> adv_goods_top_left;
        public List<GetIndexBody.AdvDataBean> adv_goods_top_right;
    }

    /**
     * Both times are long values taken from the same response, so the remaining span is end minus
     * current without using the device clock; with current 1000 and end 1600 that leaves 600 in
     * whatever unit the response uses.
     */
    public static class AdvMiaoshaBean implements Serializable {
        public long miaosha_current_time;
        public long miaosha_end_time;
        /**
         * Flash-sale goods reuse GetGoodDetailBody.GoodsBean rather than a type of their own.
         */
        public List<GetGoodDetailBody.GoodsBean> miaosha_goods_list;
        public String miaosha_left_top_icon;
        public String miaosha_right_top_icon;
    }

    /**
     * Holds exactly the jump fields of AdvDataBean without its image and video extras; as a
     * separate class it is not interchangeable with AdvDataBean.
     */
    public static class AdvmiddataBean implements Serializable {
        public String jump_type;
        public String link;
        public String live_video_id;
        public String mini_path;
        public String photo;
        public String relation_id;
        public String title;

        public String getJump_type() {
            return jump_type;
        }

        public String getLink() {
            return link;
        }

        public String getLive_video_id() {
            return live_video_id;
        }

        public String getMini_path() {
            return mini_path;
        }

        public String getPhoto() {
            return photo;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Adds popup fields to the shared jump fields; popup_type is an int that defaults to 0 when
     * absent, while popup_ids and popup_link are Strings that stay null.
     */
    public static class BannerDataBean implements Serializable {
        public String default_video_poster;
        public String id;
        public String jump_type;
        public String key;
        public String link;
        public String live_video_id;
        public String mini_path;
        public String photo;
        /**
         * popup_ids is one String, not a list, so any splitting into several ids is left to the
         * caller.
         */
        public String popup_ids;
        public String popup_link;
        public int popup_type;
        public String relation_id;
        public String title;
        public String url;
        public String video_poster;
        public String video_url;

        public String getJump_type() {
            return jump_type;
        }

        public String getLink() {
            return link;
        }

        public String getLive_video_id() {
            return live_video_id;
        }

        public String getMini_path() {
            return mini_path;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * isSelect sits beside the server fields, and nothing in this class ever sets it.
     */
    public static class GoodMenu implements Serializable {
        public String cat_id;
        public boolean isSelect;
        public String thumb;
        public String title;
    }

    /**
     * Category tab entry whose selection and tab-line flags are held on the entry itself.
     */
    public static class IndexCate implements Serializable {
        public String cate_name;
        public String id;
        public boolean isSelect;
        public boolean isTabLineHidden;

        public IndexCate() {
        }

        /**
         * Builds an entry locally from an id, a name and a selection flag; isTabLineHidden keeps
         * its default false.
         */
        public IndexCate(String id, String cate_name, boolean isSelect) {
            this.id = id;
            this.cate_name = cate_name;
            this.isSelect = isSelect;
        }
    }

    public static class JmylActivity implements Serializable {
        public String icon_expand;
        public String icon_hide;
        public String url;
    }

    public static class ListBean implements Serializable {
    }

    /**
     * Only photo, title and url have setters; count and good_cate_id are read and written as
     * public fields.
     */
    public static class MenuDataBean implements Serializable {
        /**
         * count is an int, so an absent value reads as 0 rather than null.
         */
        public int count;
        public String good_cate_id;
        public String photo;
        public String title;
        public String url;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Adds content, topic and ad fields on top of LikeBean, and can stand for either a server item
     * or a native ad.
     */
    public static class RecommendDataBean extends LikeBean implements Serializable {
        /**
         * ad is not transient, so serializing a RecommendDataBean also tries to serialize whatever
         * ad holds.
         */
        public GMNativeAd ad;
        public String case_info;
        public String face;
        public int join_type;
        public String link;
        /**
         * lists holds further RecommendDataBean entries, so a single item can nest a whole group
         * of items of the same type.
         */
        public List<GetIndexBody.RecommendDataBean> lists;
        public String live_video_id;
        public String mini_path;
        public String new_id;
        public String operater;
        /**
         * special reuses BannerDataBean, the same type used for index_cates_advs.
         */
        public List<BannerDataBean> special;
        public String style;
        public String thumb;
        public String title;
        public String topic_id;
        public String topic_name;
        /**
         * type is an Integer and may be null; unboxing it into an int throws NullPointerException,
         * unlike join_type, which is an int that defaults to 0.
         */
        public Integer type;

        public RecommendDataBean() {
        }

        /**
         * Builds an ad entry in which only ad is set; every String stays null, join_type stays 0
         * and type stays null, so a non-null ad is what sets these entries apart.
         */
        public RecommendDataBean(GMNativeAd ad) {
            this.ad = ad;
        }

        public String getFace() {
            return face;
        }

        public int getJoin_type() {
            return join_type;
        }

        public String getNew_id() {
            return new_id;
        }

        public String getOperater() {
            return operater;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public Integer getType() {
            return type;
        }
    }

    public static class SurveyData implements Serializable {
        public String icon_expand;
        public String icon_hide;
        public String url;
    }
}
