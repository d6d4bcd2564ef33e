/*
 * Defines work-site filter options that expose their key through getKuangId and their Chinese
 * label through getKuangValue, so they fit wherever IPickInfo items are expected.
 */
package com.dravetia.kuangyuanapp.enums;

import com.dravetia.kuangyuanapp.http.response.IPickInfo;

public enum WorkSiteEnum implements IPickInfo {
    area("area","房型"),
    stage("stage","阶段"),
    mj("mj","面积"),
    order("order","排序");

    public String name;
    public String text;

    WorkSiteEnum(String name,String text){
        this.name = name;
        this.text = text;
    }

    @Override
    public String getKuangId() {
        return name;
    }

    @Override
    public String getKuangValue() {
        return text;
    }
}
