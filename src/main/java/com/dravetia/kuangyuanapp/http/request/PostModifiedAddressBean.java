/*
 * Has every field of PostAddAddressBean through inheritance, plus its own id.
 */
package com.dravetia.kuangyuanapp.http.request;

public class PostModifiedAddressBean extends PostAddAddressBean{
    public String id;

}
