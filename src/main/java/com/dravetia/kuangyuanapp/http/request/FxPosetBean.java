/*
 * Request built from one id, which the constructor copies into good_id, goods_id and shop_id;
 * referrer is taken from the current user's uid.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.utils.UserManger;

public class FxPosetBean extends BaseRequestBean {

    public String good_id;
    public String shop_id;

    public String referrer = UserManger.getInstance().getUid();

    public String goods_id;

    /**
     * After construction the three fields are independent, so changing one does not update the
     * other two.
     */
    public FxPosetBean(String good_id) {
        this.good_id = good_id;
        this.goods_id = good_id;
        this.shop_id = good_id;
    }
}
