/*
 * Wraps a single GetFxOrderDetailBody under the field detail.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetMyOrderBody implements Serializable {

    public GetFxOrderDetailBody detail;
}
