package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

import java.io.Serializable;

public class GongshanApplyRequest extends BaseRequestBean implements Serializable {
    public String customer_id; //	家庭ID
    /**
     * All codes are passed as Strings, for example "3", not the number 3.
     */
    public String application_type; //	申请类型1：停用燃气表  2：停用热水器  3：调换管道  4.办理免息期 5.立即缴费
    public String gas_area; //	燃气面积
    public String application_reason; //	申请原因
    /**
     * Per the comments, this field applies to application type "1".
     */
    public String gas_num; //	停用燃气表编号
}
