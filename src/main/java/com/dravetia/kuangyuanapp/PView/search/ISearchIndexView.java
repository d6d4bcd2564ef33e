/*
 * Extends ILoadingView with the methods of a search screen: one for the index body, one for a
 * plain list of keyword strings, four that each take a PostSearchResultBody parameterised by a
 * different result bean, and a refresh request keyed by search type.
 */
package com.dravetia.kuangyuanapp.PView.search;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum;
import com.dravetia.kuangyuanapp.http.response.GetAskDean;
import com.dravetia.kuangyuanapp.http.response.GetCaseIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetCompanyBody;
import com.dravetia.kuangyuanapp.http.response.GetGuideBody;
import com.dravetia.kuangyuanapp.http.response.GetSearchIndexBody;
import com.dravetia.kuangyuanapp.http.response.PostSearchResultBody;

import java.util.List;

public interface ISearchIndexView extends ILoadingView {
    void onSuccess(GetSearchIndexBody body);

    void onKeyWordSuccess(List<String> body);

    void onSuccessCompany(PostSearchResultBody<GetCompanyBody.CompanyDataBean> body);

    void onSuccessCase(PostSearchResultBody<GetCaseIndexBody.CaseDataBean> body);

    void onSuccessAsk(PostSearchResultBody<GetAskDean> body);

    void onSuccessGuide(PostSearchResultBody<GetGuideBody.ArticleDataBean> body);

    /**
     * Receives only the enum value, so the implementer must choose which list to refresh from the
     * type alone.
     */
    void refreshList(SearchTypeEnum type);
}
