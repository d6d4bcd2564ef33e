package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetDesignerIndexBody implements Serializable {
    public String designer_data;

    public static class DesignerData implements Serializable {
    }

    public static class DesignerDataBean implements Serializable {
        public String case_num;
        public List<DesignerDataBean.CasesBean> cases;
        public String design_free;
        public String experience;
        public String face;
        public String name;
        public String position;
        public String uid;

        public static class CasesBean implements Serializable {
            public String thumb;
        }
    }
}
