package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class GetDiscountUseRequest extends BaseRequestBean {

    /**
     * Both are boxed and null until set. No page size default exists here, unlike other list
     * requests.
     */
    public Integer page;
    public Integer pageSize;
    //全部 已使用   已过期   可使用
    public String quan_id;//优惠卷状态  全部：“-1”   已使用：“1”   已过期：“2”   可使用：“3”
}
