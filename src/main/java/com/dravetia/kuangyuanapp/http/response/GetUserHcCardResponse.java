/*
 * Holds two Balance lists, a single Balance and a refresh string as public fields.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetUserHcCardResponse implements Serializable {
    public List<Balance> list;
    public Balance balance;
    public List<Balance> balance_list;
    public String refresh_str;

    public static class Balance implements Serializable {
        /**
         * isSelect starts false and is the only field in Balance with an initial value.
         */
        public boolean isSelect = false;

        public String id;
        public String balance;
        public String money;
        public String create_time_text;
        public String operate_text;
        public String serial_number;
        public String code;
        public String code_qrcode;
        /**
         * code_expire and code_countdown_sec are longs, while the rest of the record is Strings or
         * nested objects.
         */
        public long code_expire;
        public long code_countdown_sec;
        public GetHcCardResponse.HotelCard card;
        public String card_no;
        public Shop shop;
        public Member member;

        public String refresh_str;
    }

    public static class Shop implements Serializable {
        public String name;
        public String title;
    }

    /**
     * Member is an inner class, not static like Balance and Shop, so each instance needs an
     * enclosing GetUserHcCardResponse.
     */
    public class Member implements Serializable {
        public String realname;
        public String mobile;
        public String uname;
    }

}
