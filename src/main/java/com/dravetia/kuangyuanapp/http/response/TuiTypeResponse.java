/*
 * Creates type entries through three constructors; the field initializer sets isSelected to false
 * before any constructor body runs.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

/**
 * 申请退款类型
 */
public class TuiTypeResponse implements Serializable {

    public TuiTypeResponse() {
    }

    public TuiTypeResponse(int id, String text) {
        this.id = id;
        this.text = text;
    }
    /**
     * The Boolean parameter is unboxed on assignment, so passing null throws NullPointerException;
     * no constructor sets icon or desc.
     */
    public TuiTypeResponse(int id, String text,Boolean b) {
        this.id = id;
        this.text = text;
        this.isSelected = b;
    }

    public int id;
    public String text;
    public String icon;
    public String desc;
    public boolean isSelected=false;
}
