/*
 * Carries a pay type and a result status. The only constructor assigns both fields, so their
 * initial values of 1 are always replaced.
 */
package com.dravetia.kuangyuanapp.event;

import org.greenrobot.eventbus.EventBus;

public class PayEvent {
    /**
     * 支付payType，结果status 0失败 1成功
     */
    public int payType = 1;
    public int payStatus = 1;

    public PayEvent(int payType, int payStatus) {
        this.payType = payType;
        this.payStatus = payStatus;
    }

    /**
     * Posts pay type 1 with status 1, which the status comment above treats as success.
     */
    public static void postWXSuccess(){
        EventBus.getDefault().post(new PayEvent(1, 1));
    }

}
