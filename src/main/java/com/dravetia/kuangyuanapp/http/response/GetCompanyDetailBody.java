/*
 * Pairs a company_info object with a cases list. It reuses bean types nested in GetCompanyBody and
 * GetCaseIndexBody instead of declaring its own.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 公司详情
 */
public class GetCompanyDetailBody implements Serializable {

    GetCompanyBody.CompanyDataBean company_info;

    public GetCompanyBody.CompanyDataBean getCompany_info() {
        return company_info;
    }

    public void setCompany_info(GetCompanyBody.CompanyDataBean company_info) {
        this.company_info = company_info;
    }

    public List<GetCaseIndexBody.CaseDataBean> getCases() {
        return cases;
    }

    public void setCases(List<GetCaseIndexBody.CaseDataBean> cases) {
        this.cases = cases;
    }

    /**
     * Declared after its accessors, which has no effect on name-based mapping. It stays null until
     * it is set or filled.
     */
    List<GetCaseIndexBody.CaseDataBean> cases;
}
