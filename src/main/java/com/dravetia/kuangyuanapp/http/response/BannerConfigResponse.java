/*
 * Holds adv_config, a list of non-static BannerConfig entries, each with title, value and source
 * strings.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class BannerConfigResponse implements Serializable {


    public List<BannerConfig> adv_config;

    public class BannerConfig implements Serializable {
        public String title;

        public String value;

        public String source;

    }

}
