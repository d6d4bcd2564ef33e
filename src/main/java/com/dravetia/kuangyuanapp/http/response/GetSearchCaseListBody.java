/*
 * Wraps one private list of GetMyHomeBody.NewCasesBean case entries, with a getter that returns
 * the stored list itself rather than a copy.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetSearchCaseListBody implements Serializable {

    private List<GetMyHomeBody.NewCasesBean> case_data;

    public List<GetMyHomeBody.NewCasesBean> getCase_data() {
        return case_data;
    }

    public void setCase_data(List<GetMyHomeBody.NewCasesBean> case_data) {
        this.case_data = case_data;
    }
}
