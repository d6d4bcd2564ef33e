/*
 * Serves only as a container for the nested AddressInfo type, since the outer class declares no
 * fields of its own.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class AddressListResponse implements Serializable {

    /**
     * One address entry of six String fields, including address_id, customer_id and mobile; it is
     * Serializable in its own right, independent of the outer class.
     */
    public static class AddressInfo implements Serializable {
        public String address;
        public String address_id;
        public String customer_id;
        public String mobile;
        public String name;
        public String region;
    }
}
