/*
 * Holds a pending record id, a notice text and one Result with status, amount and payout target.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.http.request.FxBankCardBean;

import java.io.Serializable;

public class GetMyTixianBody implements Serializable {

    public String id; //记录id 返回‘’表示没有待审核的提现记录
    public String cash_notice; //提现的文案提示

    public Result detail;
    public static class Result implements Serializable{
        public int status;
        public String admin_content;
        public String id;
        public String money;
        public int type;
        public String type_text;
        /**
         * Typed as FxBankCardBean rather than the nested Extra, so its fields are those of that
         * request-package bean.
         */
        public FxBankCardBean extra;
        public String code;
        public String create_time_text;
    }
    public static class Extra implements Serializable{
        public String nickname;
    }
}
