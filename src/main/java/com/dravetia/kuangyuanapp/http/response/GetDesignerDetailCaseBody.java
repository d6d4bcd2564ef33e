/*
 * Carries a designer's case list together with a domain string. Both are read as plain fields with
 * no processing.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 设计师 全部案例
 */
public class GetDesignerDetailCaseBody implements Serializable {

    /**
     * Kept as sent; nothing in this class combines it with any case field.
     */
    private String domain;
    private List<GetCaseIndexBody.CaseDataBean> case_data;

    public List<GetCaseIndexBody.CaseDataBean> getCase_data() {
        return case_data;
    }

    public void setCase_data(List<GetCaseIndexBody.CaseDataBean> case_data) {
        this.case_data = case_data;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
