/*
 * Record with id, nickname, bank_name, name, zhihang_name and card_no strings, plus an isSelect
 * flag.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class FxBankCardBean extends BaseRequestBean {

    public String id;

    public String nickname;

    public String bank_name;

    public String name;

    public String zhihang_name;

    public String card_no;
    /**
     * Set explicitly to false, which is also Java's default; it is the only field here not written
     * in snake_case.
     */
    public boolean isSelect = false;

}
