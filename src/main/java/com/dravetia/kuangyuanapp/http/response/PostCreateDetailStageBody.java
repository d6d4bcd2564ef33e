package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class PostCreateDetailStageBody implements Serializable {
    public String stages;

    public String getStages() {
        return stages;
    }

    public static class StagesBean implements Serializable {
    }
}
