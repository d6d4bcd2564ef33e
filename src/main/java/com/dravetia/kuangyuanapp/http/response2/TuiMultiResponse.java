package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class TuiMultiResponse implements Serializable {
    public List<TuiIdBean> tui_id;

    public static class TuiIdBean implements Serializable {
    }
}
