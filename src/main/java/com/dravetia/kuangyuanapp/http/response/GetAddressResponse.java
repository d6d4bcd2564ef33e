/*
 * Wraps a single GetAddressBody.AddressBean in addr, which is null until set.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetAddressResponse implements Serializable {

    public GetAddressBody.AddressBean addr;
}
