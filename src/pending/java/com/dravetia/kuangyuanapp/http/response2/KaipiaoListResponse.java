// Placeholder (copy of the first-commit http/response2/KaipiaoListResponse) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class KaipiaoListResponse implements Serializable {
    public class Item implements Serializable{
        /**
         * Boxed Long, so an unset state is null, and comparing it with == to a long literal then
         * throws NullPointerException.
         */
        public Long invoicingState;
        public String chargeTime;

        public String chargeGuid;
        public String applicationType;
        public String applicationTypeName;
        public String customerGuid;
        public String customerName;
        public String kprq;
        public String money;
        public String customerID;
        public String pdfPath;

        public String address;
    }

    public List<Item> list;
}
