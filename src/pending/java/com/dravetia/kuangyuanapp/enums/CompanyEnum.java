// Placeholder (copy of the first-commit enums/CompanyEnum) until data brings it into the build.
package com.dravetia.kuangyuanapp.enums;

import com.dravetia.kuangyuanapp.http.response.IPickInfo;

public enum CompanyEnum implements IPickInfo {

    area("area","区域"),
    service("service","服务"),
    level("level","口碑");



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
    CompanyEnum(String name, String text){
        this.name=name;
        this.text =text;
    }
}
