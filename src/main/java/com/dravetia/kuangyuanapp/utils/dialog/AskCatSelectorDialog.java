/*
 * Feeds the category selector with ask-title categories. initData loads the first level along with
 * a default second-level list, and requestNewSecondList supplies the second wheel for the selected
 * first-level id. Second-level lists are cached in secondMap by first-level id, so going back to a
 * category reuses its list without a new request. Each branch sets Second_data, defaults the
 * selected second id and name to its first entry, and fills wp_second with the titles in the same
 * order.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.content.Context;

import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetGuideCatFirstBody;
import com.dravetia.kuangyuanapp.http.response.GetGuideIndexBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver;

import java.util.LinkedList;
import java.util.List;

public class AskCatSelectorDialog extends CatSelectorDialog {
    public AskCatSelectorDialog(Context context) {
        super(context);
    }

    @Override
    protected void requestNewSecondList() {
        //若没有,请求
        List<GetGuideIndexBody.CatsDataBean> second_cats_data = secondMap.get(selectedFirstId);

        if (second_cats_data == null) {
            // The id is captured before the request, so the response is cached under the id it was
            // asked for even if the selection changes meanwhile.
            final String firstId = selectedFirstId;
            Http.getService().getAskTitleSecond(firstId)
                    .compose(Http.applyApp())
                    .subscribe(new SimpleObserver<GetGuideCatFirstBody>() {
                        @Override
                        public void onSuccess(GetGuideCatFirstBody getGuideCatBody) {
                            // A null result is cached as null, so selecting that id again repeats
                            // the request. An answer for a category no longer selected is only
                            // cached.
                            secondMap.put(firstId, getGuideCatBody.second_cats_data);
                            if (!firstId.equals(selectedFirstId)) {
                                return;
                            }
                            Second_data = getGuideCatBody.second_cats_data;
                            // The first entry becomes the default selection. With an empty list,
                            // nothing is selected.
                            if (Second_data != null && !Second_data.isEmpty()) {
                                selectedSecondId = Second_data.get(0).getCat_id();
                                selectedSecondName = Second_data.get(0).getTitle();
                            } else {
                                // Empty strings rather than null mark that there is no
                                // second-level choice.
                                selectedSecondId = "";
                                selectedSecondName = "";
                            }
                            List<String> datas = new LinkedList<>();
                            if (Second_data != null) {
                                for (GetGuideIndexBody.CatsDataBean cate : Second_data) {
                                    datas.add(cate.getTitle());
                                }
                            }
                            // Titles are added in Second_data order, so wheel position i matches
                            // Second_data element i.
                            wp_second.setData(datas);
                        }
                    });
        } else { //若有直接缓存！！！
            // Reached only for a non-null cached list, so no request is made.
            Second_data = second_cats_data;
            if (Second_data != null && !Second_data.isEmpty()) {
                selectedSecondId = Second_data.get(0).getCat_id();
                selectedSecondName = Second_data.get(0).getTitle();
            } else {
                selectedSecondId = "";
                selectedSecondName = "";
            }
            List<String> datas = new LinkedList<>();
            for (GetGuideIndexBody.CatsDataBean cate : Second_data) {
                datas.add(cate.getTitle());
            }
            wp_second.setData(datas);
        }
    }

    @Override
    protected void initData() {
        Http.getService().getAskTitleFirst()
                .compose(Http.applyApp())
                .subscribe(new SimpleObserver<GetGuideCatFirstBody>() {
                    @Override
                    public void onSuccess(GetGuideCatFirstBody getGuideCatBody) {
                        // Both fields are set before setDefaultSelected is called; Second_data
                        // holds the second-level list from this first response.
                        body = getGuideCatBody;
                        Second_data = body.second_cats_data;
                        setDefaultSelected();
                    }
                });
    }
}
