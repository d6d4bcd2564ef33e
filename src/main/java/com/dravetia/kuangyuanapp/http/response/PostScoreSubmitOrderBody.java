/*
 * Three public string fields, each null until assigned, with no logic.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

/**
 * 积分订单
 */
public class PostScoreSubmitOrderBody implements Serializable {
    public String id;
    public String over;
    public String pay_status;
}
