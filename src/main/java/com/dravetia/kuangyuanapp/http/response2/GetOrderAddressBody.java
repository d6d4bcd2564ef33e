/*
 * Holds an addr_id string and an edit_address flag that is false until set.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetOrderAddressBody implements Serializable {
    public String addr_id;
    public boolean edit_address;

    public String getAddr_id() {
        return addr_id;
    }

    public boolean isEdit_address() {
        return edit_address;
    }
}
