// Placeholder (copy of the first-commit http/request/JiFenShopBeanBean) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.request;

import java.io.Serializable;
import java.util.List;

public class JiFenShopBeanBean implements Serializable {

    public List<TaskBean> task;
    /**
     * Despite its name, date holds a list of SignBean entries, not a date.
     */
    public List<SignBean> date;
    public MemberBean member;
    public String total_sign_times;
    public String jifen;
    /**
     * This is a boolean, while SignBean.is_sign is an int.
     */
    public boolean today_is_sign;
    public List<JfGoodsList> jf_goods_list;

    /**
     * Every nested class must stay Serializable so the whole object graph can serialize.
     */
    public static class TaskBean implements Serializable {

        public String jifen;
        public String link;
        public boolean is_finish;
        public String name;
        public String icon;
        public String detail;
        public String time;
    }

    public static class SignBean implements Serializable {

        /**
         * Primitive int, so it defaults to 0 and is never null.
         */
        public int is_sign;
        public String date;
        public String title;
    }

    public static class MemberBean implements Serializable {

        public String uid;
        public String uname;
        public String mobile;
        public String jifen;
        public String continuous_sign_day;
    }

    public static class JfGoodsList implements Serializable {

        public String goods_id;
        public String thumb;
        public String max_xd;
        public String jingxi;
        public String title;
        public String max_dj;
        public String jifen;
        public String shop_name;
        public String price;
        public String recommend;
        public String today_ff;
        public String today_q;
    }
}
