package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetDiaryMsgBody implements Serializable {
    public String diary_thumb_default;
    public String type_data;
    public String way_data;

    public String getDiary_thumb_default() {
        return diary_thumb_default;
    }

    public String getType_data() {
        return type_data;
    }

    public String getWay_data() {
        return way_data;
    }

    public static class TypeDataBean implements Serializable {
    }

    public static class WayDataBean implements Serializable {
    }
}
