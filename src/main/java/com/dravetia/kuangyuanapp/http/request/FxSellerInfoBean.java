/*
 * Serializable holder for a record's id, number, qr_code, note, mobile, status, updated_by and
 * timestamps, all kept as strings.
 */
package com.dravetia.kuangyuanapp.http.request;

import java.io.Serializable;

/**
 * Implements Serializable directly instead of extending BaseRequestBean, unlike most of the beans
 * around it.
 */
public class FxSellerInfoBean implements Serializable {

    public String id;
    public String number;
    public String qr_code;
    public String note;
    public String deleted_at;
    public String mobile;
    public String created_at;
    public String updated_at;
    public String status;
    public String updated_by;

}
