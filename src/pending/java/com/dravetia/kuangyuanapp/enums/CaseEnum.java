// Placeholder (copy of the first-commit enums/CaseEnum) until data brings it into the build.
package com.dravetia.kuangyuanapp.enums;

import com.dravetia.kuangyuanapp.http.response.IPickInfo;

public enum  CaseEnum implements IPickInfo {

    style("style","风格"),
    house("house","户型"),
    part("part","空间"),
    price("price","预算");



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
    CaseEnum(String name, String text){
        this.name=name;
        this.text =text;
    }
}
