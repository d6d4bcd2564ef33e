/*
 * Holds one Baojia record whose every field, amounts included, is a String.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

/**
 * 查看用户最新报价单纯接口
 */
public class BaojiaResponse implements Serializable {

    public Baojia baojia;

    /**
     * Baojia is a non-static inner class, so its instances are tied to an enclosing response. No
     * field is numeric, so any sum or comparison of these values needs parsing first, and an empty
     * or missing value must be handled before that.
     */
    public class Baojia implements Serializable {

        public String id;

        public String mj1;

        public String mj2;

        public String cailiao;

        public String mugong;

        public String nigong;

        public String gongcheng;

        public String jieju;

        public String diban;

        public String kaiguan;

        public String dengju;

        public String shuidian;

        public String cizhuan;

        public String anzhuang;

        public String chuwei;

        public String youqi;

        public String menchuang;

        public String gaichai;

        public String laji;

        public String shuijin;

        public String baojie;

        /**
         * The qita, zhucai and rengong totals and total itself each come with a _text partner.
         * Nothing here keeps a pair in step.
         */
        public String qita_total;

        public String qita_total_text;

        public String zhucai_total;

        public String zhucai_total_text;

        public String rengong_total;

        public String rengong_total_text;

        public String chugui;

        public String yunshu;

        public String chengpin;

        public String total;

        public String total_text;

        public String addtime;
    }


}
