package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetCompanyWorkerAddBody implements Serializable {
    public String company;
    public List<RoleBean> role;

    public String getCompany() {
        return company;
    }

    public static class RoleBean implements Serializable {
        public String from;
        public String role;
    }
}
