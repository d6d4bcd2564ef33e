/*
 * Models the goods detail response: the core GoodsBean, its format entries, comments and their
 * counts, media lists, location points, group order lines and assorted flags. Most nested classes
 * expose only public fields, while a few add getters and a price setter. Comments reuse
 * GetGoodCommentListBody.CommentsBean rather than the CommentsBean declared in this class.
 * GoodsBean and FormatsBean both point to the shared PftInfo type. Prices and counts mix strings
 * and ints, so callers convert values wherever they need arithmetic.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.bean.Banner;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetGoodDetailBody implements Serializable {
    public String bad_num;
    public List<ClusterGoodsBannersBean> clusterGoodsBanners;
    public boolean clusterGoodsInfoGated;
    public String clusterGoodsOneItemsDetail;
    /**
     * colorImageList and guigeList share GuigeListBean, whose only field is the isSelect flag.
     */
    public List<GuigeListBean> colorImageList;
    /**
     * Typed as ArrayList rather than List, so getComments hands callers a concrete ArrayList.
     */
    public ArrayList<GetGoodCommentListBody.CommentsBean> comments;
    public FenxiaoBean fenxiao;
    public List<FormatsBean> formats;
    public String good_num;
    public GoodsBean goods;
    /**
     * goodsDetailMediaList and mediaList are two separate lists of the same VideoItem type.
     */
    public List<VideoItem> goodsDetailMediaList;
    public List<OrderGood> goods_group;
    public List<GuigeListBean> guigeList;
    public boolean isCollected;
    public boolean isWxActive;
    /**
     * An int rather than a boolean like the flags around it, and 0 unless set.
     */
    public int is_show_share_btn;
    public List<Location> jw_addr;
    public String kefu_url;
    public List<VideoItem> mediaList;
    public String middle_num;
    public String sellPoint;

    public String getBad_num() {
        return bad_num;
    }

    public ArrayList<GetGoodCommentListBody.CommentsBean> getComments() {
        return comments;
    }

    public List<FormatsBean> getFormats() {
        return formats;
    }

    /**
     * Replaces the list reference without copying, so the caller's list becomes this body's list.
     */
    public void setFormats(List<FormatsBean> formats) {
        this.formats = formats;
    }

    public String getGood_num() {
        return good_num;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public List<Location> getJw_addr() {
        return jw_addr;
    }

    public String getMiddle_num() {
        return middle_num;
    }

    /**
     * A store branch record whose address, coordinate string, distance, phone and opening times
     * are all held as strings.
     */
    public static class Branch implements Serializable {
        public String addr;
        public String addr_long_lot;
        public String credential;
        public String distance;
        public String name;
        public String open_time_end;
        public String open_time_start;
        public String phone;
        public String thumb;
    }

    public static class ClusterGoodsBannersBean implements Serializable {
    }

    public static class CommentsBean implements Serializable {
    }

    /**
     * Wraps one GoodBean holding max_level_money, a name and price_after_coupon, all as strings.
     */
    public static class FenxiaoBean implements Serializable {
        public FenxiaoBean.GoodBean good;

        public static class GoodBean implements Serializable {
            public String max_level_money;
            public String name;
            public String price_after_coupon;
        }
    }

    /**
     * One format entry of the goods, with its ids, several price variants (price, activity_price,
     * discount_price, kill_price, first_price), its limits and its time strings. Only price has a
     * setter, so a caller can overwrite that value in place while the other price fields keep
     * their received values.
     */
    public static class FormatsBean implements Serializable {
        public String activity_limited_num;
        public String activity_price;
        /**
         * An int that is 0 unless set; the text in buy_limit_description is stored separately and
         * not derived from it.
         */
        public int buy_limit;
        public String buy_limit_description;
        public String code_num;
        public int count;
        public String cur_time;
        public String discount_price;
        public String end_time;
        public String first_price;
        public String format_id;
        public String goods_id;
        public String id;
        public String is_kill;
        /**
         * These are booleans, while is_kill beside them is a string, so is_kill cannot be tested
         * as a boolean directly.
         */
        public boolean is_show_first_price;
        public boolean is_yushou;
        public boolean ke_kill;
        public String kill_limit;
        public String kill_price;
        public List<String> photo;
        /**
         * Uses the shared PftInfo type, whose single int field is 0 unless set.
         */
        public PftInfo piaofutong;
        public String price;
        public String start_time;
        public String title;
        public String type;
        public String user_killed_num;

        public String getCode_num() {
            return code_num;
        }

        public int getCount() {
            return count;
        }

        public String getFormat_id() {
            return format_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public List<String> getPhoto() {
            return photo;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * The main goods record, with shop, price, time, tag and usage-date fields. Several flags that
     * read alike have different types: is_activity and is_tuangou are booleans, is_jump_to_shop
     * and is_yyt are ints, and is_kill and ke_kill are strings. Each must therefore be compared
     * according to its own type.
     */
    public static class GoodsBean implements Serializable {
        /**
         * Reuses FormatsBean, so each entry has the same shape as the outer formats list.
         */
        public List<FormatsBean> activity_formats;
        public GoodsBean.ActivityInfoBean activity_info;
        public String activity_price;
        public String addr;
        public String addr_longitude_latitude;
        public int audit;
        /**
         * Uses the app's Banner type from the bean package.
         */
        public List<Banner> bannerList;
        public List<GoodsBean.BranchListBean> branch_list;
        public int closed;
        public String content;
        public int count;
        public String cur_time;
        public String discount_price;
        public String end;
        public String end_time;
        public String first_price;
        public String goods_id;
        public String goods_title;
        public String hours;
        public String id;
        public boolean is_activity;
        public int is_jump_to_shop;
        public String is_kill;
        public boolean is_show_first_price;
        public boolean is_tuangou;
        public int is_yyt;
        public String ke_kill;
        public String ke_kill_num_total;
        public String kill_price;
        public String market;
        public String max_level_money;
        public String miaosha_status;
        public String ms_id;
        public String msdate;
        public String name;
        public List<String> photo;
        public PftInfo piaofutong;
        public String price;
        public List<Prop> props;
        public int push_status;
        public int put_on;
        public String share_msg;
        public String shengyu_per;
        public String shop_end;
        public String shop_id;
        public String shop_name;
        public String shop_phone;
        public String shop_start;
        public String shop_tag;
        public String shop_thumb;
        public boolean show_cart_btn;
        public boolean show_fenxiao_money;
        public String sid;
        public int sold;
        public String start;
        public String tags;
        public String tg_instructions;
        public String tg_usable_daily_time_begin;
        /**
         * These two date bounds and tg_usable_date_type are ints that are 0 unless set, while
         * tg_usable_daily_time_begin is a string.
         */
        public int tg_usable_date_riqi_begin;
        public int tg_usable_date_riqi_end;
        public int tg_usable_date_type;
        public String thumb;
        public String title;
        public String total;
        public int trolley_goods_count;
        public String tui_total;
        public String usable_date_str;
        public String used_total;
        public String zhijiang;

        public String getContent() {
            return content;
        }

        public int getCount() {
            return count;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getMarket() {
            return market;
        }

        public List<String> getPhoto() {
            return photo;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Replaces only this price; the FormatsBean prices and activity_price are left as they
         * were.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_thumb() {
            return shop_thumb;
        }

        /**
         * Named getShow_cart_btn, not isShow_cart_btn, although it returns the boolean
         * show_cart_btn.
         */
        public boolean getShow_cart_btn() {
            return show_cart_btn;
        }

        public int getSold() {
            return sold;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public static class ActivityInfoBean implements Serializable {
            public String activity_limited_num;
            public String activity_price;
            public String id;
        }

        public static class BranchListBean implements Serializable {
            public String name;
        }
    }

    public static class GuigeListBean implements Serializable {
        public boolean isSelect;
    }

    /**
     * Keeps jingdu and weidu as strings, so a caller must parse both before using them as numbers.
     */
    public static class Location implements Serializable {
        public String jingdu;
        public String name;
        public String weidu;
    }

    public static class OrderGoddsDetail implements Serializable {
        public String count;
        public String name;
        public String price;
    }

    /**
     * Groups a status, a tag and a group name with a list of OrderGoddsDetail lines, each holding
     * count, name and price as strings.
     */
    public static class OrderGood implements Serializable {
        public String good_name;
        public String good_status;
        public String good_status_title;
        public String good_tag;
        public String group_name;
        public List<OrderGoddsDetail> list;
    }

    /**
     * Holds one int field, which is 0 unless set.
     */
    public static class PftInfo implements Serializable {
        public int UUtourist_info;
    }

    public static class PftInfoQr implements Serializable {
        public String qrcodeUrl;
    }

    public static class Prop implements Serializable {
        public String key;
        public String prop_icon;
        public String prop_name;
        public String prop_value;
        public String value;
    }

    /**
     * Pairs a thumbnail and video_url with an int type that is 0 unless set; nothing in this class
     * branches on that value.
     */
    public static class VideoItem implements Serializable {
        public String thumb;
        public int type;
        public String video_url;
    }
}
