/*
 * Carries a work site's status and its stages; each stage implements IPickInfo, so code that takes
 * IPickInfo can present it.
 */
package com.dravetia.kuangyuanapp.http.response2;

import com.dravetia.kuangyuanapp.http.response.IPickInfo;
import java.io.Serializable;
import java.util.List;

public class GetWorkSiteOnlineBody implements Serializable {
    public SiteBean site;
    public List<StagesBean> stages;

    public static class SiteBean implements Serializable {
        public String status;
        public String status_title;
    }

    public static class StagesBean implements Serializable, IPickInfo {
        public String id;
        public String title;

        /**
         * getKuangId returns the stage id and getKuangValue returns its title, so IPickInfo users
         * see the id as the key and the title as the value.
         */
        @Override
        public String getKuangId() {
            return id;
        }

        @Override
        public String getKuangValue() {
            return title;
        }
    }
}
