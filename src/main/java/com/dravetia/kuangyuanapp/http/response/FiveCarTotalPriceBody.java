package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class FiveCarTotalPriceBody implements Serializable {
    public String total;
    public List<TrolleyIdsBean> trolley_ids;

    public static class TrolleyIdsBean implements Serializable {
    }
}
