// Placeholder (copy of the first-commit http/request2/KaipiaoApplyRequest) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;

public class KaipiaoApplyRequest extends BaseRequestBean implements Serializable {
    public String charge_guid; //缴费记录的guid
    public String application_type; //申请类型:1.小票   2.增值税发票   3.专用发票
    /**
     * An int defaulting to 0, which is neither of the two listed values, so it must be set.
     */
    public int invoice_type; //抬头类型  开抬头类型：1. 个人  2.公司


}
