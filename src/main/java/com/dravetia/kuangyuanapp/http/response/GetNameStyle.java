/*
 * Pairs a CaseEnum heading with GetCaseIndexBody.StyleAttrBean items and serves both through
 * GetNameModel, so a picker reads the heading as an IPickInfo and the items as IPickInfoSelected
 * entries.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.enums.CaseEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetNameStyle implements GetNameModel, Serializable {
    private CaseEnum name;
    private List<GetCaseIndexBody.StyleAttrBean> list;

    public CaseEnum getName() {
        return name;
    }

    public void setName(CaseEnum name) {
        this.name = name;
    }

    public List<GetCaseIndexBody.StyleAttrBean> getList() {
        return list;
    }

    public void setList(List<GetCaseIndexBody.StyleAttrBean> list) {
        this.list = list;
    }

    @Override
    public IPickInfo getModelName() {
        return name;
    }

    @Override
    public List<IPickInfoSelected> getModelList() {
        // Builds a new list on every call, so callers may add or remove entries without changing
        // the stored list; setList must first have supplied a non-null list.
        List<IPickInfoSelected> list = new ArrayList<>();
        list.addAll(this.list);
        return list;
    }

}
