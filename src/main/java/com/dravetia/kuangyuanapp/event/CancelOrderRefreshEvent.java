package com.dravetia.kuangyuanapp.event;

/**
 * The cancel reason picked on the cancel screen, sent back to the order list before it cancels.
 */
public class CancelOrderRefreshEvent {
    public String cancelId;
    public String cancelReason;

    public CancelOrderRefreshEvent(String cancelId, String cancelReason) {
        this.cancelId = cancelId;
        this.cancelReason = cancelReason;
    }
}
