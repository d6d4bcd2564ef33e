/*
 * Carries a company, whose id is read as getCompany().getCompany_id(), together with a role list
 * of from and role string pairs.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetCompanyWorkerAddBody implements Serializable {
    public CompanyBean company;
    public List<RoleBean> role;

    /**
     * Returns null until company is assigned, so chaining getCompany_id needs a check.
     */
    public CompanyBean getCompany() {
        return company;
    }

    public static class CompanyBean implements Serializable {
        public String company_id;

        public String getCompany_id() {
            return company_id;
        }
    }

    public static class RoleBean implements Serializable {
        public String from;
        public String role;
    }
}
