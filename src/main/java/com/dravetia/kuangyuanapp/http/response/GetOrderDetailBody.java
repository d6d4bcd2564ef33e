/*
 * Models one order's detail response. The top level holds addresses, goods lines, an OrderBean
 * with order totals and codes, shipping info and several nested blocks whose names start with tui,
 * plus int flags that turn screen buttons on or off. Goods lines reuse one GoodsBean type in
 * several places (goods, OrderBean.setmeal_goods, TuiDetail.format_goods), and the tui_wuliu block
 * pulls in OrderWuliuResponse.Wuliu, so changing any shared type alters every place it appears.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse.Wuliu;
import java.io.Serializable;
import java.util.List;

public class GetOrderDetailBody implements Serializable {
    public String add_time;
    /**
     * addr, send_addr and order.addr_info are three address holders; AddrBean and AddrInfoBean
     * have the same fields but remain separate types.
     */
    public AddrBean addr;
    /**
     * The show_* and cancel_tui_btn fields are int flags that default to 0 when absent.
     */
    public int cancel_tui_btn;
    public List<GoodsBean> goods;
    public GoodsPftInfoBean goods_pft_info;
    public int has_tui_wuliu;
    public OrderBean order;
    public OrderPftInfoBean order_pft_info;
    public SendBean send;
    public SendAddrBean send_addr;
    public int show_agree_btn;
    public int show_pft_yuyue;
    public int show_refuse_btn;
    public int show_tui_btn;
    /**
     * tuiData and tui_detail share the TuiDetail type; either one may be null on its own,
     * depending on which key the response filled.
     */
    public TuiDetail tuiData;
    public TuiDetail tui_detail;
    public TuiLiuchengBean tui_liucheng;
    /**
     * tui_wuliu carries a wuliu_data of OrderWuliuResponse.Wuliu, a type separate from the
     * WuliuBean classes nested below.
     */
    public TuiWuliuBean tui_wuliu;
    /**
     * tui_wuliu_status, has_tui_wuliu and user_send_wuliu are int codes whose meanings are not
     * defined in this class.
     */
    public int tui_wuliu_status;
    public int user_send_wuliu;
    public String xd_mobile;

    public AddrBean getAddr() {
        return addr;
    }

    public OrderBean getOrder() {
        return order;
    }

    public SendBean getSend() {
        return send;
    }

    public static class AddrBean implements Serializable {
        public String addr;
        public String area_name;
        public String city_name;
        public String contact;
        public String mobile;
        public String province_name;
    }

    /**
     * One check code with its name and an int status; OrderBean.hexiao_codelist holds a list of
     * these.
     */
    public static class CheckQuan implements Serializable {
        public String name;
        public String quan_code;
        public int status;
    }

    /**
     * A goods line reused for order goods, set-meal goods and TuiDetail.format_goods, so fields
     * added here show up in all three.
     */
    public static class GoodsBean implements Serializable {
        public List<GoodsBean.BranchListBean> branch_list;
        public int count;
        public String discount;
        public String first_price;
        public String format;
        public String format_id;
        public String good_id;
        public String good_img;
        public String good_name;
        public String good_price;
        /**
         * goods_group and props reuse GetGoodDetailBody types.
         */
        public List<GetGoodDetailBody.OrderGood> goods_group;
        public String goods_comment_status;
        public String goods_group_id;
        public String goods_id;
        public String id;
        /**
         * isSelected sits beside the server fields and is never set in this class.
         */
        public boolean isSelected;
        public int is_rob_auction;
        public int is_show_first_price;
        public int is_yyt;
        /**
         * ke_tui is a boolean, while ke_tui_amount is a String and needs parsing before
         * arithmetic.
         */
        public boolean ke_tui;
        public String ke_tui_amount;
        public boolean only_refund;
        public String pay_amount;
        public String pay_point;
        public int pj_status;
        public String price;
        public List<GetGoodDetailBody.Prop> props;
        public int send_count;
        public int show_tui_btn;
        public String single_pay_point;
        public String tg_instructions;
        public int tg_usable_date_type;
        public String thumb;
        public String title;
        public String tui_id;
        public int tui_status;
        public String usable_daily_str;
        public String usable_date_str;

        /**
         * Declares no fields, so a branch_list entry carries no data of its own, only its place in
         * the list.
         */
        public static class BranchListBean implements Serializable {
        }
    }

    public static class GoodsPftInfoBean implements Serializable {
        public int UUtourist_info;
    }

    /**
     * Order-level data: totals and deductions as Strings, counters and flags as ints, plus a shop
     * block and check codes.
     */
    public static class OrderBean implements Serializable {
        public OrderBean.AddrInfoBean addr_info;
        public int bill_btn;
        public String dateline;
        public String freight;
        public String goods_amount;
        public int has_tui;
        /**
         * hexiao_codelist holds CheckQuan entries, while hexiao_codenum and hexiao_qrcode are
         * single Strings.
         */
        public List<CheckQuan> hexiao_codelist;
        public String hexiao_codenum;
        public String hexiao_qrcode;
        public int is_tuangou;
        public int is_zuhe;
        public int ke_hexiao;
        public int ketui_hexiao_codenum;
        public String max_ke_tui_money;
        public String max_ke_tui_yue;
        public String order_code_num;
        public String order_id;
        public String pay_amount;
        public String pay_time;
        public String quan_dikou;
        public String remark;
        public int send_btn;
        /**
         * setmeal_goods reuses the top-level GoodsBean, so each set-meal item can carry its own
         * nested goods_group and props.
         */
        public List<GoodsBean> setmeal_goods;
        public String shop_addr;
        public String shop_id;
        public String shop_lng_lat;
        public String shop_name;
        public String shop_phone;
        public String shop_photo;
        public String shop_tag;
        public String shop_title;
        public int show_tui_btn;
        public int status;
        public String status_title;
        public String total_amount;
        public String tuan_use_content;
        public String tuango_num;
        public String tui_id;
        /**
         * yi_he_num, yi_tui_num and zai_tui_num are int counts that default to 0 when absent.
         */
        public int yi_he_num;
        public int yi_tui_num;
        public String yue_dikou;
        public int yyt;
        public int zai_tui_num;

        public static class AddrInfoBean implements Serializable {
            public String addr;
            public String area_name;
            public String city_name;
            public String contact;
            public String mobile;
            public String province_name;
        }
    }

    public static class OrderPftInfoBean implements Serializable {
        public OrderPftInfoBean.PiaoInfoBean piao_info;
        public String playtime;
        /**
         * tourist_info is typed with a class from the http.request package, so this response and
         * that request share one type and a change to it affects both.
         */
        public List<com.dravetia.kuangyuanapp.http.request.TouristRequest> tourist_info;

        /**
         * Holds a list of QR code URLs and an int status.
         */
        public static class PiaoInfoBean implements Serializable {
            public List<OrderPftInfoBean.PiaoInfoBean.QrcodeUrlListBean> qrcodeUrlList;
            public int status;

            public static class QrcodeUrlListBean implements Serializable {
                public String qrcodeUrl;
            }
        }
    }

    public static class SendAddrBean implements Serializable {
        public String addr;
        public String mobile;
        public String name;
    }

    /**
     * Shipping record with a code number, a logistics name and a send time, all Strings.
     */
    public static class SendBean implements Serializable {
        public String code_num;
        public String logistics;
        public String send_time;

        public String getCode_num() {
            return code_num;
        }

        public String getLogistics() {
            return logistics;
        }

        public String getSend_time() {
            return send_time;
        }
    }

    /**
     * status here is a String, unlike OrderBean.status, which is an int, so the two cannot be
     * compared directly.
     */
    public static class TuiDetail implements Serializable {
        public String createtime;
        public String desc;
        /**
         * desc_img is a list of Strings, and the nested WuliuBean has its own desc_img.
         */
        public List<String> desc_img;
        public List<GoodsBean> format_goods;
        public String goods_status;
        public String id;
        public int is_yyt;
        public String money;
        public String money_yue;
        public String money_zhifu;
        public String order_code_num;
        public String order_id;
        public String reason;
        public String status;
        public String status_text;
        public String tui_code_num;
        public String tui_hexiaocode;
        public int tui_istuangou;
        public String tui_num;
        public String type;
        public String type_text;
        /**
         * wuliu uses this class's own WuliuBean, which differs from TuiProcssItem.WuliuBean and
         * from OrderWuliuResponse.Wuliu.
         */
        public TuiDetail.WuliuBean wuliu;

        public static class WuliuBean implements Serializable {
            public String code_num;
            public String contact_mobile;
            public String desc;
            public List<String> desc_img;
            public String logistics;
            public String logistics_code;
        }
    }

    /**
     * liucheng and liucheng_temp hold the same item type, and show_all_liucheng is the boolean
     * that picks between showing the full list or not.
     */
    public static class TuiLiuchengBean implements Serializable {
        public List<TuiProcssItem> liucheng;
        public List<TuiProcssItem> liucheng_temp;
        public boolean show_all_liucheng;
    }

    public static class TuiProcessItemDetail implements Serializable {
        public boolean highlight;
        public String title;
    }

    /**
     * One step in the liucheng lists, with money fields as Strings, a style code and optional
     * logistics detail.
     */
    public static class TuiProcssItem implements Serializable {
        public List<TuiProcessItemDetail> detail;
        public String money;
        public String money_dikou;
        public String money_yue;
        public String money_zhifu;
        public String status;
        public int style;
        /**
         * time is a Long that may be null; unboxing it into a long throws NullPointerException.
         */
        public Long time;
        public String title;
        public String type_text;
        public TuiProcssItem.WuliuBean wuliu;
        /**
         * wuliu_jump is an int flag that defaults to 0.
         */
        public int wuliu_jump;

        public static class WuliuBean implements Serializable {
            public String context;
            public String status_text;
            public String time;
        }
    }

    public static class TuiWuliuBean implements Serializable {
        public String code_num;
        public String logistics;
        public Wuliu wuliu_data;
    }
}
