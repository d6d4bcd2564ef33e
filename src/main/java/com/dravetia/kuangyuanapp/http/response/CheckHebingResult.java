/*
 * Two-string result holding data and errmsg; either stays null until assigned.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class CheckHebingResult implements Serializable {
    public String data;
    public String errmsg;
}
