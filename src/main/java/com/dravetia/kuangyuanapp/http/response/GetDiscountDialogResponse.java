/*
 * Public fields for one dialog payload: tan, img, jump_type and jump. Each is null when its key is
 * absent.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetDiscountDialogResponse implements Serializable {

    public Integer tan;
    public String img;
    public String jump_type;
    public String jump;
}
