/*
 * Reuses GetCaseIndexBody.CaseDataBean for its case list and pairs it with a domain String.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetCompanyDetailCaseBody implements Serializable {
    public List<GetCaseIndexBody.CaseDataBean> cases;
    public String domain;
}
