/*
 * Request holding a money string, a cash_card_id and an int type code.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class AppyFxCashBean extends BaseRequestBean {
    public String money;
    /**
     * Starts at -1, not 0, so a type that was never assigned can be told apart from type 0.
     */
    public int type = -1;
    public String cash_card_id;

}
