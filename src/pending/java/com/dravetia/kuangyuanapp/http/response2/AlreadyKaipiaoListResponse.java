// Placeholder (copy of the first-commit http/response2/AlreadyKaipiaoListResponse) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class AlreadyKaipiaoListResponse implements Serializable {
    /**
     * invoiceGuid : 002fd29444f511e9be111418770ca354
     * fpdm : 252001700111
     * fphm : 12345678
     * jfsj : 2019-03-12 12:03:23
     * applicationTypeName : 新发票
     */

    public List<Item> list;
    /**
     * Non-static inner class, so each Item keeps a reference to its list response, and serializing
     * an Item carries the whole outer object.
     */
    public class Item implements Serializable{
        public String invoiceGuid;
        public String fpdm;
        public String fphm;
        public String gfdz;
        public String jfsj;
        public String pdfurl;
        public String applicationTypeName;
        public String customerID;
        public String customerName;
    }
}
