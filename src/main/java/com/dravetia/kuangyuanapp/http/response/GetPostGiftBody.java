/*
 * Holds order fields such as number, id, status, payment amount, channel type and user id, each
 * private with a plain getter and setter; nothing is computed or checked.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetPostGiftBody implements Serializable {

    private String order_num;
    private String order_id;
    /**
     * status is an int, so callers compare it against numeric codes.
     */
    private int status;
    /**
     * yue_dikou is a String while pay_amount below is a double, so the two need different handling
     * before any arithmetic.
     */
    private String yue_dikou;
    private String gh_id;
    /**
     * is_fenzhang and is_taizhe are held as ints rather than booleans.
     */
    private int is_fenzhang;
    private int is_taizhe;

    /**
     * A double, so amounts may carry binary rounding and should be formatted before display.
     */
    private double pay_amount;
    private int pay_channel_type;
    private String uid;

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getYue_dikou() {
        return yue_dikou;
    }

    public void setYue_dikou(String yue_dikou) {
        this.yue_dikou = yue_dikou;
    }

    public String getGh_id() {
        return gh_id;
    }

    public void setGh_id(String gh_id) {
        this.gh_id = gh_id;
    }

    public int getIs_fenzhang() {
        return is_fenzhang;
    }

    public void setIs_fenzhang(int is_fenzhang) {
        this.is_fenzhang = is_fenzhang;
    }

    public int getIs_taizhe() {
        return is_taizhe;
    }

    public void setIs_taizhe(int is_taizhe) {
        this.is_taizhe = is_taizhe;
    }

    public double getPay_amount() {
        return pay_amount;
    }

    /**
     * Accepts any double, including zero or negative values; no range is checked.
     */
    public void setPay_amount(double pay_amount) {
        this.pay_amount = pay_amount;
    }

    public int getPay_channel_type() {
        return pay_channel_type;
    }

    public void setPay_channel_type(int pay_channel_type) {
        this.pay_channel_type = pay_channel_type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
