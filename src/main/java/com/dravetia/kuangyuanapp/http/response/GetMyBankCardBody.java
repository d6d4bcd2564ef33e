/*
 * Carries bank-card entries, WeChat account entries and three flags that gate the payout options.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.http.request.FxBankCardBean;

import java.io.Serializable;
import java.util.List;

public class GetMyBankCardBody implements Serializable {
    public List<FxBankCardBean> list;
    public List<WxBody> wx_list;
    //分别显示微信 银行卡 支付宝选项
    public boolean show_wx;
    public boolean show_bank_card;
    public boolean show_e_card;

    public static class WxBody implements Serializable {
        public String id;
        public String nickname;
        public String face;
        /**
         * Starts false for each WxBody built with new.
         */
        public boolean isSelect = false;
    }
}
