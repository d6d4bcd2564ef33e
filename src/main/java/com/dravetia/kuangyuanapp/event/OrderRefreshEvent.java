/*
 * Carries a flag telling receivers whether an order refresh comes from a cancellation. The
 * constructor sets the flag, and the accessor pair reads or changes it afterwards.
 */
package com.dravetia.kuangyuanapp.event;

import org.greenrobot.eventbus.EventBus;

public class OrderRefreshEvent {

    private boolean isCancelOrder; // 是否是取消订单

    public OrderRefreshEvent(boolean isCancelOrder) {
        this.isCancelOrder = isCancelOrder;
    }

    public boolean isCancelOrder() {
        return isCancelOrder;
    }

    public void setCancelOrder(boolean cancelOrder) {
        isCancelOrder = cancelOrder;
    }

    /**
     * Always posts with the flag false. A cancellation refresh must be built with new
     * OrderRefreshEvent(true) and posted directly.
     */
    public static void postSelf() {
        EventBus.getDefault().post(new OrderRefreshEvent(false));
    }
}
