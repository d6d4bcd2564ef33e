/*
 * Four public string fields and no logic; each is null until assigned.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

/**
 * 支付方式类型
 */
public class PayWayType implements Serializable {

    public String name;
    public String type;
    public String tip;
    public String popup;

}
