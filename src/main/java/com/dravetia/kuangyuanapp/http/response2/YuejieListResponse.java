/*
 * Lists Yuejie meter entries per customer: the readings, the charges, and three ladder tiers, each
 * with a price, a charge number and a charge sum.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class YuejieListResponse implements Serializable {
    public List<Item> list;

    public static class Item implements Serializable {
        /**
         * Every value, amounts and readings included, is a String, so sums or comparisons need
         * parsing, and a null or non-numeric entry makes BigDecimal or Double parsing fail.
         */
        public String address;
        public String allCharge;
        public String copyMeterDateStr;
        public String currentForehead;
        public String currentReading;
        public String customerID;
        public String customerName;
        public String gasCharge;
        public String gasNum;
        public String ladderOneChargeNum;
        public String ladderOneChargeSum;
        public String ladderOnePrice;
        public String ladderThreeChargeNum;
        public String ladderThreeChargeSum;
        public String ladderThreePrice;
        public String ladderTwoChargeNum;
        public String ladderTwoChargeSum;
        public String ladderTwoPrice;
        public String meterTypeName;
        public String operatorTimeStr;
        public String prophaseForehead;
        public String prophaseReading;
        public String rentCharge;
    }

}
