/*
 * Gathers everything for one order submission: goods, spec, count, address, payment, coupons,
 * activity, booking window and tourists. Some fields are public and some private or
 * package-private with accessors, so callers outside this package must use the getters and setters
 * for those.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostShopSubmitOrderBean extends BaseRequestBean {
    public int tuijian_select;

    /**
     * Private, so it is reached only through getSend_type and setSend_type.
     */
    private String send_type;
    /**
     * Package-private; code in other packages must use getGoods_id and setGoods_id.
     */
    String goods_id;//商品ID
    String addr_id;//地址ID 可为空
    String format_id;//商品规格 可为空
    String count;//商品数量
    public String recharge;//充值方式 可为空
    private String pay_type;//使用余额支付 可为空
    /**
     * A Boolean object rather than a boolean, so it stays null until set instead of defaulting to
     * false.
     */
    private Boolean is_yyt_pro;
    public int is_rqbx;
    public String discount;
    public String cate_id;
    public int use_addr_id;
    String remark;//备注
    public String used_virtual_quan_id;//虚拟币
    public String activity_id;//活动参与

    public String huodong_id;//活动参与
    public String virtual_id;
    public String pay_channel;
    public String platform_quan;
    public String shop_quan;

    public String reseller_number;

    /**
     * Long objects, so both ends of the booking window are null until assigned, unlike the int
     * flags, which default to 0.
     */
    public Long booking_starttime;

    public Long booking_endtime;

    /**
     * Primitive flags such as this and is_tuangou default to 0 and false when the caller leaves
     * them unset.
     */
    public int is_seckill;

    public boolean is_tuangou;

    public String is_install;
    public String discount_format_id;
    public String goods_selluser;

    public String is_kill;
    public String pay_phone;
    /**
     * virtual_id : 0
     *
     * tourist_ids : 3516|3517|3518
     */
    public String tourist_ids;

    public String getTourist_ids() {
        return tourist_ids;
    }

    public void setTourist_ids(String tourist_ids) {
        this.tourist_ids = tourist_ids;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public Boolean getIs_yyt_pro() {
        return is_yyt_pro;
    }

    public void setIs_yyt_pro(Boolean is_yyt_pro) {
        this.is_yyt_pro = is_yyt_pro;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddr_id() {
        return addr_id;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    /**
     * Declared after the other fields but package-private like goods_id, so getTrolley_id and
     * setTrolley_id are its public route.
     */
    String trolley_id;//购物车id可为空

    public String getTrolley_id() {
        return trolley_id;
    }

    public void setTrolley_id(String trolley_id) {
        this.trolley_id = trolley_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getFormat_id() {
        return format_id;
    }

    public void setFormat_id(String format_id) {
        this.format_id = format_id;
    }
}
