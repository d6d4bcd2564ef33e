/*
 * Lets the user pick a first-level and a second-level category from two wheel pickers, then
 * reports the chosen ids and names to an ISelectorListener. onCreate binds the views, wires the
 * buttons, then requests the first-level data. That reply fills both wheels, selects index 0 of
 * each, and only then attaches the wheel listeners. Picking a first-level item resets the second
 * wheel, either from secondMap or from a fresh request keyed by the picked id. The selected*
 * fields hold the current choice, which the listeners and the submit check share.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetGuideCatFirstBody;
import com.dravetia.kuangyuanapp.http.response.GetGuideIndexBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.dravetia.kuangyuanapp.widget.wheelview.WheelPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CatSelectorDialog extends Dialog {
    WheelPicker wp_first;
    WheelPicker wp_second;
    ImageView iv_close;
    Button btn_submit;

    protected GetGuideCatFirstBody body;
    protected List<GetGuideIndexBody.CatsDataBean> Second_data;
    /**
     * Optional: when it is null, submit skips the notification but still dismisses the dialog.
     */
    ISelectorListener listener;
    /**
     * second data map. key= firstId, value= second_data
     */
    Map<String, List<GetGuideIndexBody.CatsDataBean> > secondMap=new HashMap<>();


    /**
     * Stays empty until the first-level reply arrives, so pressing submit before then shows the
     * empty-first toast.
     */
    protected String selectedFirstId = "";
    protected String selectedFirstName = "";

    protected String selectedSecondId = "";
    protected String selectedSecondName = "";

    public interface ISelectorListener {
        void onSelected(String firstId, String firstName, String secondId, String secondName);
    }

    public CatSelectorDialog(Context context) {
        super(context);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cat);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        wp_first = (WheelPicker) findViewById(R.id.wp_first);
        wp_second = (WheelPicker) findViewById(R.id.wp_second);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        btn_submit = (Button)findViewById(R.id.btn_submit);
    }


    private void setListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are checked in order, so when neither is chosen only the first-level
                // message appears. An empty second id also covers a first-level item whose second
                // list came back empty.
                if (TextUtils.isEmpty(selectedFirstId)) {
                    ToastUtil.showToast(R.string.empty_first_cat);
                    return;
                }

                if (TextUtils.isEmpty(selectedSecondId)) {
                    ToastUtil.showToast(R.string.empty_second_cat);
                    return;
                }
                if (listener != null) {
                    listener.onSelected(selectedFirstId,
                            selectedFirstName,
                            selectedSecondId,
                            selectedSecondName
                            );
                }
                dismiss();
            }
        });
    }

    public void setListener(ISelectorListener listener) {
        this.listener = listener;
    }





    /**
     * request second cat list with the param of selectedFirstId.
     */
    protected void requestNewSecondList() {
        // secondMap is filled only from the replies below. The list that came with the first-level
        // data is never stored, so picking that item again sends a request. A stored null list
        // also reads as a miss and is requested again.
        List<GetGuideIndexBody.CatsDataBean> newList = secondMap.get(selectedFirstId);
        if (newList == null) {
            // The requested id is copied so the reply can be compared with whatever selection is
            // current when it arrives.
            final String foodId = selectedFirstId;
            Http.getService().getGuideTitleSecond(foodId)
                    .compose(Http.applyApp())
                    .subscribe(new SimpleObserver<GetGuideCatFirstBody>() {
                        @Override
                        public void onSuccess(GetGuideCatFirstBody entity) {
                            // The reply is cached even when it is stale. For example, if the user
                            // picks A and then B before A's reply, A's list is stored under A, but
                            // the check below returns early and the second wheel waits for B.
                            secondMap.put(foodId,entity.second_cats_data);
                            if (!foodId.equals(selectedFirstId)) {
                                return;
                            }
                            Second_data=entity.second_cats_data;
                            if (Second_data != null && !Second_data.isEmpty()) {
                                selectedSecondId = Second_data.get(0).getCat_id();
                                selectedSecondName = Second_data.get(0).getTitle();
                            } else {
                                selectedSecondId = "";
                                selectedSecondName = "";
                            }
                            List<String> second_list = new LinkedList<>();
                            if (Second_data != null) {
                                for (GetGuideIndexBody.CatsDataBean cats : Second_data) {
                                    second_list.add(cats.getTitle());
                                }
                            }
                            wp_second.setData(second_list);
                            // The wheel goes back to index 0 to match the first entry chosen
                            // above.
                            wp_second.setSelectedItemPosition(0, false);
                        }
                    });
        } else {
            // On a cache hit, the second wheel is updated at once with no request.
            Second_data=newList;
            if (Second_data != null && !Second_data.isEmpty()) {
                selectedSecondId = Second_data.get(0).getCat_id();
                selectedSecondName = Second_data.get(0).getTitle();
            } else {
                selectedSecondId = "";
                selectedSecondName = "";
            }
            List<String> second_list = new LinkedList<>();
            for (GetGuideIndexBody.CatsDataBean cats : Second_data) {
                second_list.add(cats.getTitle());
            }
            wp_second.setData(second_list);
            wp_second.setSelectedItemPosition(0, false);
        }
    }



    /**
     * The reply's second_cats_data is used as the second-level list for the default first-level
     * item.
     */
    protected void initData() {

        Http.getService().getGuideTitleFirst()
                .compose(Http.applyApp())
                .subscribe(new SimpleObserver<GetGuideCatFirstBody>() {
                    @Override
                    public void onSuccess(GetGuideCatFirstBody entity) {
                        body = entity;
                        Second_data=body.second_cats_data;
                        setDefaultSelected();
                    }
                });
    }

    protected void setDefaultSelected() {
        if (body == null) {
            return;
        }
        // Expects top_cats_data and second_cats_data to be non-empty, because index 0 of each
        // becomes the default selection.
        GetGuideIndexBody.CatsDataBean first = body.top_cats_data.get(0);
        selectedFirstId = first.getCat_id();
        selectedFirstName = first.getTitle();

        GetGuideIndexBody.CatsDataBean second = body.second_cats_data.get(0);
        selectedSecondId = second.getCat_id();
        selectedSecondName = second.getTitle();

        List<String> first_list = new ArrayList<>();
        for (GetGuideIndexBody.CatsDataBean cats:body.top_cats_data) {
            first_list.add(cats.getTitle());
        }
        wp_first.setData(first_list);


        List<String> second_list = new ArrayList<>();
        for (GetGuideIndexBody.CatsDataBean cats : Second_data) {
            second_list.add(cats.getTitle());
        }
        wp_second.setData(second_list);

        // The listeners are attached only after the data is set, so wheel selections have no
        // effect until the first-level reply has arrived.
        wp_first.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // position indexes body.top_cats_data directly, which relies on first_list having
                // been built from that list in the same order.
                GetGuideIndexBody.CatsDataBean first = body.top_cats_data.get(position);
                selectedFirstId = first.getKuangId();
                selectedFirstName = first.getKuangValue();
                requestNewSecondList();
            }
        });

        wp_second.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Reads Second_data at the moment of selection, so it follows whichever list
                // requestNewSecondList installed last.
                GetGuideIndexBody.CatsDataBean second = Second_data.get(position);
                selectedSecondId = second.getKuangId();
                selectedSecondName = second.getKuangValue();
            }
        });
    }


}
