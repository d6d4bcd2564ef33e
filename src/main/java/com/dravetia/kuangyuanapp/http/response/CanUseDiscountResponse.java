/*
 * Wraps a list of AllUseDiscountResponse.Info records, the same element type as
 * AvialableQuanResponse.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class CanUseDiscountResponse implements Serializable {

    public List<AllUseDiscountResponse.Info> list;
}
