/*
 * Picks a video category in two levels, filling the inherited pickers from the video category
 * endpoints. initData loads the first level together with an initial second-level list. Each later
 * call to requestNewSecondList takes the second-level list from secondMap when it is cached and
 * fetches it otherwise. A sequence counter lets only the response to the latest request update the
 * selection and the second picker.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetGuideCatFirstBody;
import com.dravetia.kuangyuanapp.http.response.GetGuideIndexBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver;

import java.util.LinkedList;
import java.util.List;

public class VideoCatSelectorDialog extends CatSelectorDialog {

    /**
     * Incremented on every requestNewSecondList call, cached or not. For example, a request for
     * category A gets sequence 1, and switching to B gets 2 before A answers; A's callback then
     * compares 1 with 2 and returns, so B's list is not overwritten.
     */
    private int secondRequestSeq;

    public VideoCatSelectorDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void requestNewSecondList() {
        List<GetGuideIndexBody.CatsDataBean> secondData = secondMap.get(selectedFirstId);
        // Incrementing on a cache hit too cancels the effect of any response still pending from an
        // earlier request.
        final int requestSeq = ++secondRequestSeq;
        // A null list stored for this id also reads back as null here, so it triggers a fresh
        // request instead of counting as cached.
        if(secondData==null) {
            Http.getService().getVideoTitleSecond(selectedFirstId)
                    .compose(Http.applyApp())
                    .subscribe(new SimpleObserver<GetGuideCatFirstBody>() {
                        @Override
                        public void onSuccess(GetGuideCatFirstBody getGuideCatFirstBody) {
                            if (requestSeq != secondRequestSeq) {
                                return;
                            }
                            Second_data = getGuideCatFirstBody.second_cats_data;
                            // The response arrives later. It is only used if the selection has
                            // not changed since the request was sent.
                            secondMap.put(selectedFirstId,Second_data);
                            // The first entry becomes the default second selection. An empty list
                            // selects nothing.
                            if(Second_data!=null&&!Second_data.isEmpty()){
                                selectedSecondId = Second_data.get(0).getCat_id();
                                selectedSecondName = Second_data.get(0).getTitle();
                            }else{
                                selectedSecondId = "";
                                selectedSecondName = "";
                            }
                            List<String> secondCateTitle = new LinkedList<>();
                            if (Second_data != null) {
                                for (GetGuideIndexBody.CatsDataBean second : Second_data) {
                                    secondCateTitle.add(second.getTitle());
                                }
                            }
                            wp_second.setData(secondCateTitle);
                            // Moves the picker to its first row, matching the default selection
                            // chosen above.
                            wp_second.setSelectedItemPosition(0, false);
                        }
                    });
        }else{
            // On a cache hit, the same defaulting and picker refresh as in the response handler
            // run at once, with no network call.
            Second_data=secondData;
            if(Second_data!=null&&!Second_data.isEmpty()){
                selectedSecondId = Second_data.get(0).getCat_id();
                selectedSecondName = Second_data.get(0).getTitle();
            }else{
                selectedSecondId = "";
                selectedSecondName = "";
            }
            List<String> secondCateTitle = new LinkedList<>();
            for (GetGuideIndexBody.CatsDataBean second : Second_data) {
                secondCateTitle.add(second.getTitle());
            }
            wp_second.setData(secondCateTitle);
            wp_second.setSelectedItemPosition(0, false);
        }
    }

    @Override
    protected void initData() {
        Http.getService().getVideoTitleFirst()
                .compose(Http.applyApp())
                .subscribe(new SimpleObserver<GetGuideCatFirstBody>() {
                    @Override
                    public void onSuccess(GetGuideCatFirstBody getGuideCatFirstBody) {
                        body = getGuideCatFirstBody;
                        // Keeps the second-level list that comes with the first-level data, then
                        // lets the base class choose the default selection.
                        Second_data = body.second_cats_data;
                        setDefaultSelected();
                    }
                });
    }
}
