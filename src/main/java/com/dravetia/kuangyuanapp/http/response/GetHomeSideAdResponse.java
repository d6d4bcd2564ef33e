/*
 * Holds an ad string, a Config with timing values and a list of Ad entries.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetHomeSideAdResponse implements Serializable {
    public String ad;


    public Config sideAdvInfo;
    public List<Ad> sideAdvList;

    public static class Config {
        /**
         * Given in seconds, so a timer taking milliseconds needs runTime * 1000; for example, 5
         * becomes 5000. interval converts the same way.
         */
        public int runTime; //秒
        public int size;
        public int interval; //秒
    }

    public static class Ad {
        public String shopLogo;
        public String username;
        public String actionText;
        public String goodsTitle;
        public String goodsId;
    }
}
