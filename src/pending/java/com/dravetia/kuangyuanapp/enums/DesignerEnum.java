// Placeholder (copy of the first-commit enums/DesignerEnum) until data brings it into the build.
package com.dravetia.kuangyuanapp.enums;

import com.dravetia.kuangyuanapp.http.response.IPickInfo;

public enum  DesignerEnum implements IPickInfo {

    area("area","区域"),
    experience("experience","经验"),
    position("position","职位"),
    order("order","服务");



    @Override
    public String getKuangId() {
        return name;
    }

    @Override
    public String getKuangValue() {
        return text;
    }

    public String name;
    public String text;
    DesignerEnum(String name, String text){
        this.name=name;
        this.text =text;
    }

}
