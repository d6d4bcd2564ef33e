/*
 * Single-choice wheel picker dialog: the IPickInfo items are shown on a wheel by their
 * getKuangValue text, and the wheel starts at selectedPos. The submit button reports the chosen
 * item and its index to the listener, then closes. The close icon dismisses without reporting.
 */
package com.dravetia.kuangyuanapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;
import com.dravetia.kuangyuanapp.widget.wheelview.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class SingleWheelDialog extends Dialog {
    String title;
    List<IPickInfo> list;
    TextView tv_title;
    WheelPicker wp_first;
    TextView btn_submit;
    ISelectedListener listener;
    /**
     * Index the wheel starts on; 0 unless the second constructor supplies it.
     */
    int selectedPos = 0;
    public SingleWheelDialog(Context context, String title, List<IPickInfo> list, ISelectedListener listener) {
        super(context);
        this.title = title;
        this.list = list;
        this.listener = listener;
    }
    public SingleWheelDialog(int selectedPos,Context context, String title, List<IPickInfo> list, ISelectedListener listener) {
        super(context);
        this.title = title;
        this.list = list;
        this.listener = listener;
        this.selectedPos = selectedPos;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_wheel);

        init();
    }



    @Override
    public void show() {
        // super.show runs onCreate on the first show, so wp_first exists by the next line; the
        // position is reapplied on every show.
        super.show();
        wp_first.setSelectedItemPosition(selectedPos);
    }

    protected void init() {
        tv_title = findViewById(R.id.tv_title);
        wp_first = findViewById(R.id.wp_first);
        btn_submit = findViewById(R.id.btn_submit);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Labels are added in list order, so wheel position i always matches list.get(i), which
        // the submit handler depends on.
        List listData = new ArrayList();
        for (IPickInfo kuangValueBean : list) {
            listData.add(kuangValueBean.getKuangValue());
        }
        wp_first.setData(listData);
        wp_first.setSelectedItemPosition(selectedPos,true);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int pos = wp_first.getCurrentItemPosition();
                    // The bound check skips the callback rather than throwing, e.g. position 3
                    // with a list of 3 items; the dialog is dismissed either way, even with no
                    // listener.
                    if (list != null && pos < list.size()) {
                        listener.onSelected(list.get(pos), pos);
                    }
                }
                dismiss();
            }
        });
        // A null or empty title keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    public void setList(){};

    public interface ISelectedListener {
        void onSelected(IPickInfo item, int position);
    }
}
