/*
 * Carries an Info block, three int button flags and a cash_notice string. Info holds a map from
 * String keys to Data entries, each with three count Strings.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.Map;

public class GetFxCenterResponse implements Serializable {

    public Info info;
    /**
     * Primitive ints, so a missing flag reads as 0. A caller cannot tell that apart from an
     * explicit 0.
     */
    public int team_btn;
    public int inviter_btn;
    public int invite_card_btn;
    public String cash_notice;

    public static class Info implements Serializable {
        public String uid;
        public String ss_uid;
        public String dai_jiesuan_total;
        public String sale_total;
        public String uname;
        public String realname;
        public String mobile;
        public String sj_uid;
        public String sj_mobile;
        public String s_uid;
        public String status;
        public String status_text;
        public String cash_total;
        public String yi_cash_total;
        public String create_time_text;
        public String team_num;
        /**
         * The map is null, not empty, when the key is absent, so check it before iterating.
         * Amounts and counts in Info and Data are Strings and need parsing before arithmetic.
         */
        public Map<String, Data> data;
        public String commission_total;
        public String ke_cash_total;
        public String in_cash_total;
        public String face;
    }

    public static class Data implements Serializable {
        public String invite_user_count;
        public String invite_fenxiao_count;
        public String shouyi;
    }
}
