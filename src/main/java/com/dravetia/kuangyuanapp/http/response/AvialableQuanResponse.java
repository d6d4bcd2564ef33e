/*
 * Wraps a list of AllUseDiscountResponse.Info records, sharing that element type with
 * CanUseDiscountResponse.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class AvialableQuanResponse implements Serializable {

    public List<AllUseDiscountResponse.Info> list;
}
