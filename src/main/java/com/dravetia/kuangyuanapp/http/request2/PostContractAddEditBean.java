/*
 * Request holder for adding or editing a contract, with title, amount, time, number, tid and id as
 * strings plus a list of photo entries.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.util.List;

/**
 * 说明:添加或编辑合同
 */
public class PostContractAddEditBean extends BaseRequestBean{
    public String contract_title;
    /**
     * The amount is a String, so it is not parsed or range-checked here.
     */
    public String contract_amount;
    public String contract_time;
    public String tid;
    public String contract_num;
    public String id;
    public List<PhotoBean> photos ;

    /**
     * Photo entry pairing a photo string with its filename; it is a separate type from the
     * same-named classes in other beans, so their lists cannot be assigned to each other.
     */
    public static class PhotoBean {
        public String photo ;
        public String filename ;
    }
}
