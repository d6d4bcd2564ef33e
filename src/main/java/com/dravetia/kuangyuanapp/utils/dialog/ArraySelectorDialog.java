/*
 * Lets the user pick one IPickInfo from a list on a single wheel and reports it through
 * ISelectorListener on submit. The wheel shows each item's getKuangValue text in list order, so a
 * wheel position indexes the list directly. The list is read only once, in onCreate, so setData
 * must be called before the dialog is first shown.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;
import com.dravetia.kuangyuanapp.widget.wheelview.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 单层列表式选择
 */
public class ArraySelectorDialog extends Dialog {

    //轮子———第一个
    WheelPicker wp_first; //轮子1

    ImageView iv_close; //关闭按钮

    Button btn_submit; //提交按钮

    List<IPickInfo> list;

    /**
     * 监听事件
     */
    ISelectorListener listener;

    IPickInfo selected;

    /**
     * Holds -1 until a list is bound, then holds the index of the current selection; in the code
     * above it is only written.
     */
    int pos = -1;

    /**
     * 构造器
     *
     * @param context
     */
    public ArraySelectorDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_array_selector);
        wp_first = findViewById(R.id.wp_first);
        iv_close = findViewById(R.id.iv_close);
        btn_submit = findViewById(R.id.btn_submit);
        setListener();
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
                if (listener != null) {
                    listener.onSelected(selected);
                }
                dismiss();
            }
        });

        // Without a list the buttons still work, but the wheel stays empty and submit reports a
        // null selection.
        if (list == null) return;

        List<String> data = new ArrayList<>();
        for (IPickInfo info : list) {
            data.add(info.getKuangValue());
        }
        wp_first.setData(data);
        wp_first.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                selected = list.get(position);
                pos = position;
            }
        });
        // The first item is the default, so submitting without scrolling reports list element 0.
        // This step expects a non-empty list.
        selected = list.get(0);
        pos = 0;
        wp_first.setSelectedItemPosition(0);

    }

    public void setListener(ISelectorListener listener) {
        this.listener = listener;
    }

    /**
     * Only delegates to Dialog.show; the first show is what triggers onCreate.
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * Only stores the reference; it takes effect when onCreate runs.
     */
    public void setData(List<IPickInfo> list) {
        this.list = list;
    }

    /**
     * 监听实现
     */
    public interface ISelectorListener {

        void onSelected(IPickInfo info);

    }
}
