/*
 * Builds one search-record request: the search word, device details and search time, plus counters
 * for results, clicks and purchases. Optional values start out filled in, so a record can be sent
 * before any click or purchase happens. Numeric-looking values such as counts, ids and flags are
 * held as Strings, and setters replace them with the caller's text as given. Fields with no
 * initializer (search_word, device, search_time) stay null until their setters are called.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

/**
 * 搜索热词纪录
 */
public class PostSearchRecordBean extends BaseRequestBean {

    private String search_word;
    private String device;//设备
    /**
     * Starts as "Android", so callers on this platform need not set it.
     */
    private String device_type="Android";//设备类型
    private String ip = "";//ip地址 可为空
    /**
     * Held as text, not an int, so a count of 3 is stored as "3"; the default "0" means no results
     * were recorded yet.
     */
    private String result_count="0";//搜索结果数 可为空
    private String result_goods_id="";//搜索结果商品 可为空
    /**
     * "0" is the starting state, before any click is recorded; the code does not check values
     * passed to the setter.
     */
    private String is_click="0";//是否点击
    private String click_goods_id="0";//点击的商品id
    private String is_pay = "0";//是否购买
    /**
     * Starts empty rather than null; setRecord_id overwrites it with whatever id the caller
     * supplies.
     */
    private String record_id = "";
    /**
     * No default, so it remains null unless setSearch_time is called.
     */
    private String search_time;//搜索时间

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getSearch_word() {
        return search_word;
    }

    public void setSearch_word(String search_word) {
        this.search_word = search_word;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getResult_goods_id() {
        return result_goods_id;
    }

    public void setResult_goods_id(String result_goods_id) {
        this.result_goods_id = result_goods_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getResult_count() {
        return result_count;
    }

    public void setResult_count(String result_count) {
        this.result_count = result_count;
    }

    public String getIs_click() {
        return is_click;
    }

    public void setIs_click(String is_click) {
        this.is_click = is_click;
    }

    public String getClick_goods_id() {
        return click_goods_id;
    }

    public void setClick_goods_id(String click_goods_id) {
        this.click_goods_id = click_goods_id;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getSearch_time() {
        return search_time;
    }

    public void setSearch_time(String search_time) {
        this.search_time = search_time;
    }
}
