package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class FiveCarTotalPriceBody implements Serializable {
    public String total;
    /** The cart rows' ids, which checkout joins with commas ("3,7"). */
    public List<String> trolley_ids;
}
