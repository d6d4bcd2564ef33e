/*
 * Request naming an entry by quan_id, plus an int stage that stays 0 unless it is set.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class CouponReceiveBean extends BaseRequestBean {

    public int stage;

    public String quan_id;//优惠券领取
}
