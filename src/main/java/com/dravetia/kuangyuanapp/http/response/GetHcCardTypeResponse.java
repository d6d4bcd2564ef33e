/*
 * Carries a list of CardType entries, each with money amounts and a buy limit.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetHcCardTypeResponse implements Serializable {

    public List<CardType> list;

    public static class CardType {
        public String id;
        public String name;
        public String money;
        public String give_money;
        public int buy_limit;

        /**
         * Each CardType built with new starts at a count of 1 and unselected. Nothing here checks
         * selectnum against buy_limit.
         */
        public int selectnum = 1;
        public boolean isSelect = false;
    }
}
