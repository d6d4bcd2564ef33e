/*
 * Lists search categories, each pairing a Chinese tab label with a numeric type code held as a
 * string.
 */
package com.dravetia.kuangyuanapp.enums;

import android.text.TextUtils;

import java.io.Serializable;

public enum SearchTypeEnum implements Serializable {
    guide("攻略","1"),
    cases("案例","2"),
    ask("问答","3"),
    company("公司","4"),
    good("商品","5"),
    store("店铺","6"),
    designer("设计师","7");
    String text;
    String type;
    SearchTypeEnum(String text,String type){
        this.text = text;
        this.type = type;
    }

    /**
     * Looks up by display label, not by code: "案例" gives cases, whose getType is "2". Null or
     * empty text returns null before the loop, and an unknown label also returns null.
     */
    public static SearchTypeEnum getByText(String text){
        if(TextUtils.isEmpty(text)){
            return null;
        }
        for (SearchTypeEnum st:values()) {
            if(st.text.equals(text)){
                return st;
            }
        }
        return null;
    }

    public String getType(){
        return this.type;
    }
}
