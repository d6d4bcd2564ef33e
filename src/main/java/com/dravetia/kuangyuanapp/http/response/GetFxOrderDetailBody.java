/*
 * Holds the detail of one order as a tree of plain objects: the order header, its goods, the
 * delivery address, the shipment, ticket data and after-sale refund records. Some top-level fields
 * are private and reached through getters and setters, others are public and read directly, and
 * the nested classes mix the two styles the same way. GoodsBean, OrderGood, OrderBean, AddrBean
 * and SendBean are static nested and can be built alone. The other nested classes are inner
 * classes and each needs an enclosing instance. Every method here only reads or writes one field,
 * so the meaning of each value rests with the code that fills and reads these objects.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.http.request.TouristRequest;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, and so does every nested type declared here, so a whole order tree
 * built from these classes can be written with Java serialization. Each inner-class instance also
 * carries its enclosing body along when written.
 */
public class GetFxOrderDetailBody implements Serializable {
    /**
     * Private, like goods, addr and send, so it is reached only through getOrder and setOrder.
     */
    private OrderBean order;
    /**
     * getGoods hands back this stored list itself, not a copy, so a change made through it (such
     * as flipping isSelected on an entry) shows in this body too.
     */
    private List<GoodsBean> goods;
    private AddrBean addr;
    //发货
    private SendBean send;

    //订单
    public PftOrderInfo order_pft_info;
    //票务商品信息
    public GetGoodDetailBody.PftInfo goods_pft_info;

    /**
     * Public with no accessors, unlike send, which goes through getSend and setSend even though
     * both hold shipping-related data.
     */
    public TuiAddr send_addr;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public AddrBean getAddr() {
        return addr;
    }

    public void setAddr(AddrBean addr) {
        this.addr = addr;
    }

    /**
     * Its matching setSend is declared further down, after the refund fields, not next to this
     * getter.
     */
    public SendBean getSend() {
        return send;
    }

    //维权退款数据
    public TuiProcess tui_liucheng;
    /**
     * One of three TuiDetail fields, along with tui_wuliu and tuiData. Each holds its own status,
     * money and wuliu values, so code reading refund data must pick the field by name.
     */
    public TuiDetail tui_detail;
    public TuiDetail tui_wuliu;

    //0不退款不退货,仅退款status=1买家已申请,status=2商家已同意退款,status=3商家拒绝退款,status=5退款成功,status=6退款关闭
    //退货退款status=1买家已申请,status=2商家已同意退款退货,status=3商家拒绝退货退款,status=4买家已退货,status=5退款成功,status=6退款关闭
    public int status;
    /**
     * Amounts are kept as text, so any sum or comparison must parse them first. For example, new
     * BigDecimal(shifu_money) throws NullPointerException if the field was never set.
     */
    public String shifu_money;
    public String tuikuan_money;
    public TuiDetail tuiData;

    //抵扣数据
    public String dikou_money;
    //发货
    public Wuliu wuliu;

    /**
     * Boxed Integer, so it is null when not set. A test such as user_send_wuliu == 1 unboxes it
     * and throws NullPointerException in that case.
     */
    public Integer user_send_wuliu;

    public String xd_mobile;

    //分销订单数据
    public String shouyi_money1;
    /**
     * Paired with shouyi_money1 and also kept as text, so adding the two needs parsing, not string
     * concatenation: "1.5" + "2" gives "1.52".
     */
    public String shouyi_money2;

    /**
     * These four int flags read 0 when never set, unlike the Integer fields further down, which
     * read null.
     */
    public int show_refuse_btn;
    public int show_tui_btn;
    public int show_agree_btn;
    public int show_pft_yuyue;

    public void setSend(SendBean send) {
        this.send = send;
    }

    /**
     * Integer like tui_wuliu_status and cancel_tui_btn, so a null check is needed before unboxing.
     * Integer.valueOf(1).equals(has_tui_wuliu) yields false for null without throwing.
     */
    public Integer has_tui_wuliu;

    public Integer tui_wuliu_status;

    public Integer cancel_tui_btn;

    public String chuli_beizhu;

    /**
     * A number paired with the ready-made text in level_text. Nothing here keeps the two in step.
     */
    public int level;
    public String level_text;
    public String chuli_jianyi;

    /**
     * Inner class, so an instance created by hand needs an outer body, as in body.new
     * PftOrderInfo().
     */
    public class PftOrderInfo implements Serializable {
        public String id;
        public String order_id;
        public String playtime;
        public String ordertel;
        /**
         * Its element type comes from the request package, so a traveller entry has the same shape
         * as the one sent when ordering.
         */
        public List<TouristRequest> tourist_info;

        /**
         * Same PftInfo type as the outer goods_pft_info, so one order can carry ticket data both
         * here and at the top level.
         */
        public GetGoodDetailBody.PftInfo piao_info;
    }

    /**
     * Static nested, so it can be built with new GoodsBean() and no outer body.
     * TuiDetail.format_goods reuses this same type.
     */
    public static class GoodsBean implements Serializable {
        private String goods_id;
        private String thumb;
        private String title;
        private String format_id;
        private String price;
        private String format;
        private String code_num;
        private String freight;
        private Integer count;
        /**
         * comment_id, score and content are typed Object, so their runtime type depends on
         * whatever filled them. Callers must test with instanceof before casting, since a wrong
         * cast throws ClassCastException.
         */
        private Object comment_id;
        private Object score;
        private Object content;

        /**
         * Starts false for each instance built with new, and no code here ever changes it.
         */
        public boolean isSelected = false;

        public int tui_status;
        public int pj_status;
        public boolean ke_tui;

        public int show_tui_btn;
        public List<GetGoodDetailBody.Branch> branch_list;

        public String tui_id;

        /**
         * Its element type is GetGoodDetailBody.OrderGood, not the OrderGood nested here, so the
         * two layouts are not interchangeable.
         */
        public List<GetGoodDetailBody.OrderGood> goods_group;

        /**
         * This one is the OrderGood nested here. That class repeats every GoodsBean field except
         * order_goods.
         */
        public OrderGood order_goods;

        public String pay_amount;
        public String yue_dikou;


        public String tg_instructions;
        /**
         * tg_usable_date_type is boxed, and so are the two Long bounds below. Arithmetic such as
         * tg_usable_date_riqi_end - tg_usable_date_riqi_begin unboxes both and throws
         * NullPointerException if either is null.
         */
        public Integer tg_usable_date_type;
        public Long tg_usable_date_riqi_begin;
        public Long tg_usable_date_riqi_end;
        /**
         * Ready-made text held next to the raw type and bounds. Nothing here derives one from the
         * other.
         */
        public String usable_date_str;
        public String usable_daily_str;
        public List<GetGoodDetailBody.Prop> props;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFormat_id() {
            return format_id;
        }

        public void setFormat_id(String format_id) {
            this.format_id = format_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getCode_num() {
            return code_num;
        }

        public void setCode_num(String code_num) {
            this.code_num = code_num;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public Object getComment_id() {
            return comment_id;
        }

        public void setComment_id(Object comment_id) {
            this.comment_id = comment_id;
        }

        public Object getScore() {
            return score;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }
    }

    /**
     * Holds the same fields as GoodsBean minus order_goods, so a field added to one needs adding
     * to the other for the two to stay alike.
     */
    public static class OrderGood implements Serializable {
        private String goods_id;
        private String thumb;
        private String title;
        private String format_id;
        private String price;
        private String format;
        private String code_num;
        private String freight;
        private Integer count;
        private Object comment_id;
        private Object score;
        private Object content;

        public boolean isSelected = false;

        public int tui_status;
        public int pj_status;
        public boolean ke_tui;

        public int show_tui_btn;
        public List<GetGoodDetailBody.Branch> branch_list;

        public String tui_id;

        /**
         * Typed from GetGoodDetailBody like GoodsBean.goods_group, not with this same OrderGood
         * class.
         */
        public List<GetGoodDetailBody.OrderGood> goods_group;

        public String pay_amount;
        public String yue_dikou;


        public String tg_instructions;
        public Integer tg_usable_date_type;
        public Long tg_usable_date_riqi_begin;
        public Long tg_usable_date_riqi_end;
        public String usable_date_str;
        public String usable_daily_str;
        public List<GetGoodDetailBody.Prop> props;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFormat_id() {
            return format_id;
        }

        public void setFormat_id(String format_id) {
            this.format_id = format_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getCode_num() {
            return code_num;
        }

        public void setCode_num(String code_num) {
            this.code_num = code_num;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public Object getComment_id() {
            return comment_id;
        }

        public void setComment_id(Object comment_id) {
            this.comment_id = comment_id;
        }

        public Object getScore() {
            return score;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }
    }

    /**
     * Static nested order header. Most fields are private with accessors, but shop_addr,
     * is_tuangou, the refund counts and the amounts near the end are public.
     */
    public static class OrderBean implements Serializable {
        private String order_id;
        private String order_code_num;

        public String shop_addr;
        /**
         * A single string for both coordinates. Nothing here splits or validates it.
         */
        public String shop_lng_lat;

        /**
         * getStatus returns the boxed value, so int s = order.getStatus() throws
         * NullPointerException when status was never set.
         */
        private Integer status;

        private String dateline;
        private String pay_time;

        private String total_amount;
        private String freight;
        private String goods_amount;
        private String logistics;
        private String code_num;
        /**
         * Integer here, while SendBean.send_time is a String, so the two send times cannot be
         * compared without converting one of them.
         */
        private Integer send_time;
        private String status_title;

        private Integer has_tui;
        private String wallet_pay;

        private String shop_id;
        private String shop_title;
        private Integer tui_id;
        private Integer show_tui_btn;

        //pft
        public int is_pft;

        //券码
        private String hexiao_codenum;

        public String shop_tag;
        public String shop_photo;
        public String shop_name;
        public int is_tuangou;

        /**
         * A primitive int, so getKe_hexiao returns 0 rather than null when it was never set.
         */
        private int ke_hexiao;

        private String hexiao_qrcode;

        /**
         * Its element type CheckQuan is an inner class, so each entry built by hand needs an outer
         * body instance.
         */
        private List<CheckQuan> hexiao_codelist;

        public int zai_tui_num;

        public int yi_tui_num;
        public String temp_code_img;
        public String tuan_use_content;
        /**
         * Primitive long, so tuan_starttime and tuan_endtime read 0 when never set, unlike the
         * boxed Long date bounds on the goods classes.
         */
        public long tuan_starttime;
        public long tuan_endtime;

        public String shop_phone;

        public int yi_he_num;

        public String quan_dikou;

        public String id;
        public String pay_amount;

        public String yue_dikou;

        /**
         * Starts as "0", not null, for objects built with new, and so does max_ke_tui_yue. new
         * BigDecimal(max_ke_tui_money) on a fresh OrderBean gives 0 without a null check.
         */
        public String max_ke_tui_money = "0";
        public String max_ke_tui_yue = "0";

        public List<CheckQuan> getHexiao_codelist() {
            return hexiao_codelist;
        }

        public void setHexiao_codelist(List<CheckQuan> hexiao_codelist) {
            this.hexiao_codelist = hexiao_codelist;
        }

        public int getKe_hexiao() {
            return ke_hexiao;
        }

        public void setKe_hexiao(int ke_hexiao) {
            this.ke_hexiao = ke_hexiao;
        }

        public String getHexiao_qrcode() {
            return hexiao_qrcode;
        }

        public void setHexiao_qrcode(String hexiao_qrcode) {
            this.hexiao_qrcode = hexiao_qrcode;
        }

        public String getHexiao_codenum() {
            return hexiao_codenum;
        }

        public void setHexiao_codenum(String hexiao_codenum) {
            this.hexiao_codenum = hexiao_codenum;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_title() {
            return shop_title;
        }

        public void setShop_title(String shop_title) {
            this.shop_title = shop_title;
        }

        public Integer getTui_id() {
            return tui_id;
        }

        public void setTui_id(Integer tui_id) {
            this.tui_id = tui_id;
        }

        public Integer getShow_tui_btn() {
            return show_tui_btn;
        }

        public void setShow_tui_btn(Integer show_tui_btn) {
            this.show_tui_btn = show_tui_btn;
        }

        public Integer getHas_tui() {
            return has_tui;
        }

        public void setHas_tui(Integer has_tui) {
            this.has_tui = has_tui;
        }

        public String getWallet_pay() {
            return wallet_pay;
        }

        public void setWallet_pay(String wallet_pay) {
            this.wallet_pay = wallet_pay;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_code_num() {
            return order_code_num;
        }

        public void setOrder_code_num(String order_code_num) {
            this.order_code_num = order_code_num;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getLogistics() {
            return logistics;
        }

        public void setLogistics(String logistics) {
            this.logistics = logistics;
        }

        public String getCode_num() {
            return code_num;
        }

        public void setCode_num(String code_num) {
            this.code_num = code_num;
        }

        public Integer getSend_time() {
            return send_time;
        }

        public void setSend_time(Integer send_time) {
            this.send_time = send_time;
        }

        public String getStatus_title() {
            return status_title;
        }

        public void setStatus_title(String status_title) {
            this.status_title = status_title;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public void setGoods_amount(String goods_amount) {
            this.goods_amount = goods_amount;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }
    }

    /**
     * Inner class. Its status is an int, so it reads 0 when never set.
     */
    public class CheckQuan implements Serializable {
        public String name;
        public String quan_code;
        public String quan_price;
        public String pay_quan_price;
        public int status;
    }

    /**
     * Keeps the address as province, city, area and street parts, plus contact and mobile. Nothing
     * here joins them into one line.
     */
    public static class AddrBean implements Serializable {
        private String contact;
        private String addr;
        private String mobile;
        private String province_name;
        private String city_name;
        private String area_name;

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }
    }

    /**
     * All three fields are strings, including send_time, which OrderBean holds as an Integer.
     */
    public static class SendBean implements Serializable {
        private String send_time;
        private String logistics;
        private String code_num;

        public String getSend_time() {
            return send_time;
        }

        public void setSend_time(String send_time) {
            this.send_time = send_time;
        }

        public String getLogistics() {
            return logistics;
        }

        public void setLogistics(String logistics) {
            this.logistics = logistics;
        }

        public String getCode_num() {
            return code_num;
        }

        public void setCode_num(String code_num) {
            this.code_num = code_num;
        }
    }


    /**
     * liucheng and liucheng_temp share one element type. Nothing here copies between them or ties
     * them to show_all_liucheng.
     */
    public class TuiProcess implements Serializable {
        public boolean show_all_liucheng;
        public List<TuiProcssItem> liucheng;

        public List<TuiProcssItem> liucheng_temp;
    }

    public class TuiProcssItem implements Serializable {
        public String title;
        /**
         * Boxed Long, so it is null when not set, while status, style and wuliu_jump are ints that
         * read 0.
         */
        public Long time;
        public List<TuiProcessItemDetail> detail;
        public boolean selected;

        public int style;

        /**
         * Typed from OrderWuliuResponse, not with the Wuliu class nested here, so its fields
         * differ from TuiDetail.wuliu.
         */
        public OrderWuliuResponse.WuliuDetail wuliu;

        public String money;
        public String money_all;
        public String money_yue;
        public String money_zhifu;
        public String money_pay;
        public String money_dikou;
        public int status;
        public int wuliu_jump;
    }

    /**
     * A title plus a highlight flag, with no other state.
     */
    public class TuiProcessItemDetail implements Serializable {
        public String title;
        public boolean highlight;
    }

    public class TuiDetail implements Serializable {
        public String money_yue;
        public String money_pay;
        public String shop_id;
        public String id;
        public String uid;
        //状态 0售后处理 1已同意 2已拒绝 3申请失败 4退款成功
        public String status_text;
        /**
         * Held as text, unlike the outer int status, so it must be compared with equals, as in
         * "1".equals(status), since == on two strings compares references.
         */
        public String status;

        public List<String> desc_img;
        /**
         * 0仅退款 1退款退货 3换货 4上门
         */
        public String type;
        public String type_text;

        public String agreetime;

        public String desc;
        public String admin_content;
        public String reason_detail;
        public String createtime;

        public String agree_tuikuantime;

        public String reason_id;
        public String reason;

        public String is_send;
        public String shangjia_shouhuotime;

        public String money;
        public String money_sq;
        public String shop_content;
        public String user_content;

        public String jieshutime;

        public String contact_mobile;

        public String logistics;
        public String code_num;

        public String order_code_num;
        public String order_id;

        public String admin_id;

        public String goods_status;
        public String tui_code_num;

        public String tui_hexiaocode;

        public String jitime;

        public String finished;

        public String logistics_code;

        /**
         * Reuses GoodsBean, so each refunded entry carries the full goods field set, including its
         * own isSelected flag.
         */
        public List<GoodsBean> format_goods;

        public int tui_istuangou;

        /**
         * Boxed, so it is null when not set, and unboxing it in arithmetic throws
         * NullPointerException.
         */
        public Integer tui_num; //退款商品数量

        public String money_zhifu;

        public User user;

        /**
         * wuliu uses the Wuliu class nested here, while wuliu_data uses OrderWuliuResponse.Wuliu.
         * The two fields hold different shapes.
         */
        public Wuliu wuliu;

        public OrderWuliuResponse.Wuliu wuliu_data;
    }

    /**
     * Inner class also used by the outer wuliu field, so both places share one layout.
     */
    public class Wuliu implements Serializable {
        public String id;
        public String tui_id; //退款id
        public String uid; //物流发送者(申请售后的用户UID)
        public String logistics; //物流名称
        public String code_num; //物流代码
        public String add_time; //提交时间
        public String type;//0表示快递配送，1表示上门配送,如果是上门配送，生成物流单后自动设置收货
        public String desc;
        public List<String> desc_img;
        public String order_id;
        public String shop_id;

        public String logistics_code; //物流代码(用户自行填写)
        public String contact_mobile; //联系电话

        /**
         * Boxed, so it is null when not set, unlike the string fields around it.
         */
        public Integer ischeck; //核销状态
    }

    /**
     * A separate type from GetMyIntroduceBody.User, although both describe a user.
     */
    public class User implements Serializable {
        public String uid;
        public String uname;
        public String mobile;

    }

    /**
     * Inner class, so an address built by hand needs an outer body first: new
     * GetFxOrderDetailBody().new TuiAddr().
     */
    public class TuiAddr implements Serializable {
        public String name;
        public String mobile;
        public String addr;
    }


}
