/*
 * Runs the search screen: it loads the index data and hot keywords, checks and stores a keyword,
 * then issues paged searches per result type. search is the entry point that sets the kw field and
 * asks the view to refresh for a type. searchCase, searchCompany, searchAsk and searchGuide all
 * read that stored kw, so they only carry a keyword after search has accepted one. Each paged call
 * builds a PostSearchBean from the page, kw and its SearchTypeEnum constant's type value, and
 * hands the result to a matching view callback.
 */
package com.dravetia.kuangyuanapp.presenter.search;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.search.ISearchIndexView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostSearchBean;
import com.dravetia.kuangyuanapp.http.response.GetAskDean;
import com.dravetia.kuangyuanapp.http.response.GetCaseIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetCompanyBody;
import com.dravetia.kuangyuanapp.http.response.GetGuideBody;
import com.dravetia.kuangyuanapp.http.response.GetSearchIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetShopKeyBody;
import com.dravetia.kuangyuanapp.http.response.PostSearchResultBody;
import com.dravetia.kuangyuanapp.utils.Utils;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchIndexPresenter extends BasePresenter<ISearchIndexView> {

    /**
     * Last keyword accepted by search, already trimmed and non-empty once set; null until search
     * first succeeds.
     */
    String kw;

    public SearchIndexPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Passes false as getSubscriber's second argument, as getKeyWord does, while the paged
     * searches use the one-argument form.
     */
    public void loadIndex() {
        Http.getService().getSearchIndex()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetSearchIndexBody>() {
                    @Override
                    public void onSuccess(GetSearchIndexBody body) {
                        mView.onSuccess(body);
                    }
                },false));
    }

    /**
     * The parameter shadows the field, so the trimmed value stays local until this.kw is assigned.
     * Example: "  sofa " becomes "sofa" and is stored, while null or "   " becomes "", shows the
     * toast and keeps the previous keyword.
     */
    public void search(String type, String kw) {
        kw = kw == null ? "" : kw.trim();
        if (TextUtils.isEmpty(kw)) {
            ToastUtil.showToast("请输入关键词");
            return;
        }
        this.kw = kw;
        Utils.logInfoAll("搜索词_" + kw);
        // The keyword is logged and stored before the view is told to refresh, so any search the
        // refresh triggers reads the new value.
        mView.refreshList(SearchTypeEnum.getByText(type));
    }

    public void searchCase(int page) {
        // Example: page 2 after searching "sofa" sends page 2, "sofa" and the cases type value.
        PostSearchBean bean = new PostSearchBean(page, kw, SearchTypeEnum.cases.getType());
        Http.getService().postSearchResultCase(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostSearchResultBody<GetCaseIndexBody.CaseDataBean>>() {
                    @Override
                    public void onSuccess(PostSearchResultBody<GetCaseIndexBody.CaseDataBean> postSearchResultBody) {
                        mView.onSuccessCase(postSearchResultBody);
                    }
                }));
    }

    public void searchCompany(int page) {
        PostSearchBean bean = new PostSearchBean(page, kw, SearchTypeEnum.company.getType());
        Http.getService().postSearchResultCompany(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostSearchResultBody<GetCompanyBody.CompanyDataBean>>() {
                    @Override
                    public void onSuccess(PostSearchResultBody<GetCompanyBody.CompanyDataBean> companyDataBeanPostSearchResultBody) {
                        mView.onSuccessCompany(companyDataBeanPostSearchResultBody);
                    }
                }));
    }

    public void searchAsk(int page) {
        PostSearchBean bean = new PostSearchBean(page, kw, SearchTypeEnum.ask.getType());
        Http.getService().postSearchResultAsk(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostSearchResultBody<GetAskDean>>() {
                    @Override
                    public void onSuccess(PostSearchResultBody<GetAskDean> getAskDeanPostSearchResultBody) {
                        mView.onSuccessAsk(getAskDeanPostSearchResultBody);
                    }
                }));
    }

    public void searchGuide(int page) {
        PostSearchBean bean = new PostSearchBean(page, kw, SearchTypeEnum.guide.getType());
        Http.getService().postSearchResultGuide(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostSearchResultBody<GetGuideBody.ArticleDataBean>>() {
                    @Override
                    public void onSuccess(PostSearchResultBody<GetGuideBody.ArticleDataBean> articleDataBeanPostSearchResultBody) {
                        mView.onSuccessGuide(articleDataBeanPostSearchResultBody);
                    }
                }));
    }

    public void getKeyWord() {
        Http.getService().getShopHotKeyWord()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetShopKeyBody>() {
                    @Override
                    public void onSuccess(GetShopKeyBody retData) {
                        List<String> strings = new ArrayList<>();
                        // Keeps only each hot entry's title, in the order the server returned
                        // them.
                        for (GetShopKeyBody.HotsBean hotsBean : retData.getHots()) {
                            strings.add(hotsBean.getTitle());
                        }
                        mView.onKeyWordSuccess(strings);
                    }
                },false));
    }
}
