package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetComplaintDetailBody implements Serializable {
    public String info;
    public List<GetComplaintDetailBody.ReplysBean> replys;

    public static class ReplysBean implements Serializable {
        public String content;
        public String dateline;
    }
}
