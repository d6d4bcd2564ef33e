/*
 * Shows a wheel picker filled with the getKuangValue text of each IPickInfo in the given list and
 * passes the chosen item to an ISelectorListener. onCreate binds the views, wires the close and
 * submit buttons, and then fills the wheel. Wheel rows and list entries share the same index, so a
 * wheel position maps straight back to its IPickInfo. The selected field is updated when the wheel
 * settles, but submit reads the wheel's current position itself rather than relying on the last
 * selection callback.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.dravetia.kuangyuanapp.widget.wheelview.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class HouseCatSelectorDialog extends Dialog {
    private List<IPickInfo> list;
    ISelectorListener listener;

    WheelPicker wp_first;
    ImageView iv_close;
    Button btn_submit;

    protected IPickInfo selected;

    public HouseCatSelectorDialog(@NonNull Context context, List<IPickInfo> list) {
        super(context);
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_house);
        wp_first = findViewById(R.id.wp_first);
        iv_close = findViewById(R.id.iv_close);
        btn_submit = findViewById(R.id.btn_submit);
        setListener();
        setDefaultSelected();

    }

    private void setListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the wheel at click time, so pressing submit without
                // scrolling still picks the item under the wheel, e.g. position 0 on first show.
                selected = list.get(wp_first.getCurrentItemPosition());
                // Only a null element in the list reaches this branch, and the dialog then stays
                // open.
                if (selected == null) {
                    ToastUtil.showToast("选择为空！");
                    return;
                }
                // The listener is optional; without one, submit just closes the dialog.
                if (listener != null)
                    listener.onSelected(selected);
                dismiss();
            }
        });
    }
    /**
     * Can be set before or after show, because the listener is read only when submit is pressed.
     */
    public void setListener(ISelectorListener listener) {
        this.listener = listener;
    }

    protected void setDefaultSelected(){
        List<String> kuangValue = new ArrayList<>();
        // Labels are built in list order, so wheel row i shows list item i and the index lookups
        // above stay aligned.
        for (IPickInfo item:list) {
            kuangValue.add(item.getKuangValue());
        }
        wp_first.setData(kuangValue);

        wp_first.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                selected  = list.get(position);
            }
        });


    }

    public interface ISelectorListener{
        void onSelected(IPickInfo defaultSelected);
    }
}
