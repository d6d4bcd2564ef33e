/*
 * Carries a single string, quan_record_id, which is null until assigned.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

/**
 * 红包领取
 */
public class QuanReceiverResponse implements Serializable {

    public String quan_record_id;

}
