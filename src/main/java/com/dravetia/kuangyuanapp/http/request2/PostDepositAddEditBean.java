/*
 * Request holder for a deposit add or edit: amount, tid, pay time, remark and id as strings, plus
 * entries of its own nested photo type.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.util.List;

public class PostDepositAddEditBean extends BaseRequestBean {
    public String amount;
    public String tid;
    public String pay_time;
    public List<PhotoBean> photos ;
    public String remark;
    public String id;

    /**
     * This type has the same fields as the other beans' PhotoBean classes but is a different type,
     * so a list of one cannot stand in for another.
     */
    public static class PhotoBean {
        public String photo ;
        public String filename ;
    }
}
