/*
 * Serializable request holder for an application, with reason, company key, customer guid, id,
 * name, id card and mobile strings.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;
import java.util.ArrayList;

public class StopTongqiApplyRequest extends BaseRequestBean implements Serializable {

    public String apply_reason;
    public String company_key;
    public String customer_guid;
    public String customer_id;
    public String customer_name;
    public String id_card;//证件号
    public String mobile;//手机号
    /**
     * Created as an empty ArrayList so callers can add image strings without a null check.
     */
    public ArrayList<String> images = new ArrayList<>();
}
