/*
 * Ten public string fields named in upper case, unlike the snake_case fields elsewhere in this
 * package; price and date values are kept as text.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class PurchaseProductResponse implements Serializable {

    public String FEntryEffectiveDate;
    public String FPrice;
    public String FEntryExpiryDate;
    public String FMATERIALID;
    public String FMATERIALNAME;
    public String FSupplierID;
    public String FDocumentStatus;
    public String FTaxPrice;
    public String FForbidStatus;
    public String FUnitID;

}
