/*
 * Bottom sheet that lets the user pick one entry from a list and hands it to a callback. The list
 * holds either TuiTypeResponse or TuiReasonResponse.Reason items, and the adapter chooses the cast
 * by testing the first element, so the two kinds must not be mixed. Tapping a row clears
 * isSelected on every item, sets it on the tapped one, records its position and redraws the list.
 * The ok button dismisses and passes the recorded item to ReasonCallBack, while close only
 * dismisses. An optional titles string replaces the layout's title.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.TuiReasonResponse;
import com.dravetia.kuangyuanapp.http.response.TuiTypeResponse;

import java.util.List;

public class SelectReasonDialog extends Dialog {
    Activity context;
    /**
     * The same list object is shared with the adapter; its items' isSelected flags are changed in
     * place, so the selection stays on the caller's objects.
     */
    List list;
    ReasonCallBack reasonCallBack;
    public TextView title;
    public String titles;
    public SelectReasonDialog(Activity context, List list, ReasonCallBack reasonCallBack) {
        super(context);
        this.context = context;
        this.reasonCallBack = reasonCallBack;
        this.list = list;
    }
    public SelectReasonDialog(Activity context, List list, ReasonCallBack reasonCallBack,String titles) {
        super(context);
        this.context = context;
        this.reasonCallBack = reasonCallBack;
        this.list = list;
        this.titles = titles;
    }
    /**
     * Receives the chosen list item as an Object; the caller casts it back to the type it passed
     * in.
     */
    public interface ReasonCallBack {
        void call(Object reason);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_reason_dailog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // 获取Dialog布局
        Window dialogWindow = getWindow();
        // 设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获得窗口的参数
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 指定具体宽高
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width and content height, pinned to the bottom with a transparent window background
        // so only the layout's own drawing shows.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 让背景透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置窗口的参数
        dialogWindow.setAttributes(lp);
        // 设置点击Dialog外部任意区域关闭Dialog
        setCanceledOnTouchOutside(true);

        ReasonAdapter reasonAdapter = new ReasonAdapter(context, list);
        ListView listView = findViewById(R.id.listView);
        title = findViewById(R.id.title);
        // A null or empty titles keeps the title text from the layout.
        if(!TextUtils.isEmpty(titles)){
            title.setText(titles);
        }
        listView.setAdapter(reasonAdapter);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the callback runs; with no row tapped, or an empty
                // list, positionNum stays null and ok only closes.
                dismiss();
                if(reasonAdapter.positionNum != null){
                    reasonCallBack.call(list.get(reasonAdapter.positionNum));
                }
            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
    class ReasonAdapter extends BaseAdapter{

        private Activity context;
        private List list;

        /**
         * Index of the last tapped row, null until a tap; an item already flagged isSelected shows
         * checked but is reported only once it is tapped here.
         */
        public Integer positionNum;

        public ReasonAdapter(Activity context, List os) {
            this.context = context;
            this.list = os;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView = context.getLayoutInflater().inflate(R.layout.reason_item, parent, false);
            TextView txt = (TextView) rootView.findViewById(R.id.txt);
            ImageView chx = (ImageView) rootView.findViewById(R.id.chx);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first element decides the item type for every row; getView runs only for
                    // a non-empty list, so get(0) exists here.
                    if (list.get(0) instanceof TuiTypeResponse ) {
                        for (Object o : list) {
                            ((TuiTypeResponse) o).isSelected = false;
                        }
                        ((TuiTypeResponse) list.get(position)).isSelected = true;
                    positionNum = position;
                }else{
                        for (Object o : list) {
                            ((TuiReasonResponse.Reason) o).isSelected = false;
                        }
                        ((TuiReasonResponse.Reason) list.get(position)).isSelected = true;
                        positionNum = position;
                    }
                    // Redraws all rows so the previously checked one turns unchecked.
                    notifyDataSetChanged();
                }
            });

            // Type rows show text, reason rows show brief, and the icon follows isSelected.
            if (list.get(0) instanceof TuiTypeResponse) {
               txt.setText(((TuiTypeResponse) list.get(position)).text);
                if (((TuiTypeResponse) list.get(position)).isSelected) {
                    chx.setImageResource(R.mipmap.xuanze_cargo);
                } else {
                    chx.setImageResource(R.mipmap.xuanze1);
                }
            } else {
                txt.setText(((TuiReasonResponse.Reason) list.get(position)).brief);
                if (((TuiReasonResponse.Reason) list.get(position)).isSelected) {
                    chx.setImageResource(R.mipmap.xuanze_cargo);
                } else {
                    chx.setImageResource(R.mipmap.xuanze1);
                }
            }

            return rootView;
        }
    }
}
