/*
 * Declares no fields, so an instance carries nothing beyond its type.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetMakeOrderBody implements Serializable {

}
