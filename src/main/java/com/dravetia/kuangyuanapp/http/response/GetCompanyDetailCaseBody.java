package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetCompanyDetailCaseBody implements Serializable {
    public List<CasesBean> cases;
    public String domain;

    public static class CasesBean implements Serializable {
    }
}
