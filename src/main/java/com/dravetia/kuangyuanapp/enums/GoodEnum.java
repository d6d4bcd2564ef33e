/*
 * Supplies the goods sort options as IPickInfo entries. getKuangId returns each constant's id and
 * getKuangValue returns its label, so salenum yields "salenum" and "销量".
 */
package com.dravetia.kuangyuanapp.enums;

import com.dravetia.kuangyuanapp.http.response.IPickInfo;

public enum GoodEnum implements IPickInfo {

    all("all","综合"),
    salenum("salenum","销量"),
    price("price","价格");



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
    GoodEnum(String name, String text){
        this.name=name;
        this.text =text;
    }

}
