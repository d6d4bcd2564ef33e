/*
 * Paged request whose page number can be given only through its single constructor.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class FxBankCardListBean extends BaseRequestBean {

    public int page;

    public FxBankCardListBean(int page) {
        this.page = page;
    }
}
