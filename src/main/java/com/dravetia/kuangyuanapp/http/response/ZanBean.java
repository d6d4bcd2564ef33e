/*
 * Holds two int counts, zan_virtual_quantity and zan_quantity, behind plain getters and setters;
 * because the fields are primitive, an absent value reads as 0, never null.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class ZanBean implements Serializable {
    /**
     * zan_virtual_quantity : 0
     * zan_quantity : 9
     */

    private int zan_virtual_quantity;
    private int zan_quantity;

    public int getZan_virtual_quantity() {
        return zan_virtual_quantity;
    }

    public void setZan_virtual_quantity(int zan_virtual_quantity) {
        this.zan_virtual_quantity = zan_virtual_quantity;
    }

    public int getZan_quantity() {
        return zan_quantity;
    }

    public void setZan_quantity(int zan_quantity) {
        this.zan_quantity = zan_quantity;
    }
}
