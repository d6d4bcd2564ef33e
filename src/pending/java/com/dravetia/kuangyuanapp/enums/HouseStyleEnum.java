// Placeholder (copy of the first-commit enums/HouseStyleEnum) until data brings it into the build.
package com.dravetia.kuangyuanapp.enums;

/**
 * The public name field is separate from Enum.name(); here both equal the constant.
 */
public enum HouseStyleEnum {
    type("type","房型"),
    mj("mj","面积"),
    budding("budding","楼号"),
    house_num("house_num","户型号");
    HouseStyleEnum(String name,String text){
        this.name = name;
        this.text = text;
    }

    public String name;
    public String text;
}
