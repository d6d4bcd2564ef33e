/*
 * Holds two public upper-case string fields, FNUMBER and FNAME.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

/**
 * 获取供应商项目
 */
public class SupplyProjectResponse implements Serializable {

    public String FNUMBER;
    public String FNAME;

}
