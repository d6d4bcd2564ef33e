/*
 * Holds a list of stages. Each StagesBean exposes id through getKuangId and title through
 * getKuangValue, the same mapping as GetWorkSiteBody.AttrBean.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class PostCreateDetailStageBody implements Serializable {
    public List<StagesBean> stages;

    public List<StagesBean> getStages() {
        return stages;
    }

    public static class StagesBean implements IPickInfo, Serializable {
        public String id;
        public String title;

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
