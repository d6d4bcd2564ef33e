/*
 * Holds one entry's name alongside its code, both kept as strings.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class WuliuCompany implements Serializable{
    /**
     * name : 韵达
     * code : Yunda
     */

    public String name;
    public String code;
}
