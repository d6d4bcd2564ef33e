/*
 * Shows a bottom sheet with an order's shipping progress: a list of tracking steps and the
 * delivery address. When a package record with goods is supplied, it also shows the package name,
 * the total item count, the carrier and tracking number with a copy button, and thumbnails of the
 * goods. Both constructors only store their arguments, and all views are bound in onCreate when
 * the dialog is first shown. With the three-argument constructor the package record stays null,
 * which hides the package section.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.adapters.ImageSmall74Adapter;
import com.dravetia.kuangyuanapp.adapters.ProcessAdapter;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;
import com.dravetia.kuangyuanapp.widget.listview.ListViewForScrollView;
import com.zhpan.idea.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeDialog extends Dialog {

    /**
     * Tracking steps shown in the step list; the constructors take a raw List and assign it here
     * without any type check.
     */
    List<OrderWuliuResponse.WuliuDetail> list;
    String addr;
    /**
     * Package record; it is null when the shorter constructor is used, and the package views are
     * then hidden.
     */
    private OrderWuliuResponse.Wuliu wuliu;

    public TradeDialog(@NonNull Context context, List list, String addr, OrderWuliuResponse.Wuliu wuliu) {
        super(context);
        this.list = list;
        this.addr = addr;
        this.wuliu = wuliu;
    }

    public TradeDialog(@NonNull Context context, List list, String addr) {
        super(context);
        this.list = list;
        this.addr = addr;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_dialog_trade);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        // Anchored to the bottom, full screen width, with height following the content; the
        // transparent background lets the layout's own background show at the edges.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setAttributes(lp);
        ListViewForScrollView trade_list = findViewById(R.id.trade_list);
        TextView addrt = findViewById(R.id.addr);
        TextView packagename=findViewById(R.id.packagename);
        TextView packagecount=findViewById(R.id.packagecount);
        RecyclerView rv_good=findViewById(R.id.rv_good_pop_list);
        LinearLayout info_layout=findViewById(R.id.info_layout);
        RelativeLayout wuli_info_layout=findViewById(R.id.wuli_info_layout);
        TextView info=findViewById(R.id.info);
        TextView copy=findViewById(R.id.copy);
        ImageView back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The package section needs a record with at least one good; a null record, null goods or
        // an empty goods list all take the else branch.
        if(wuliu!=null&&wuliu.goods!=null&&wuliu.goods.size()>0){
            info_layout.setVisibility(View.VISIBLE);
            wuli_info_layout.setVisibility(View.VISIBLE);
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The label "order_no" only describes the clip; the copied text is the
                    // tracking number alone.
                    ClipData clipData = ClipData.newPlainText("order_no", wuliu.code_num);
//将ClipData内容放到系统剪贴板里。
                    cmb.setPrimaryClip(clipData);
                    ToastUtils.show("复制成功");
                }
            });
            // Sums the quantity of every good, so goods with counts 2 and 3 give the text "(共5件)".
            int count=0;
            for(GetGoodDetailBody.GoodsBean body:wuliu.goods){
                count+=body.getCount();
            }
            packagename.setText(wuliu.baoguo_name);
            packagecount.setText("(共"+count+"件"+")");
            info.setText(wuliu.logistics+" "+wuliu.code_num);
            // This local list of thumbnail URLs shadows the field only inside this block, so the
            // step adapter below still receives the tracking steps.
            List<String> list=new ArrayList<>();
            for(GetGoodDetailBody.GoodsBean body:wuliu.goods){
                list.add(body.getThumb());
            }
            ImageSmall74Adapter adapter = new ImageSmall74Adapter(list, getContext(),false);
            rv_good.setAdapter(adapter);
        }else{
            wuli_info_layout.setVisibility(View.GONE);
            info_layout.setVisibility(View.GONE);
            packagename.setVisibility(View.GONE);
            rv_good.setVisibility(View.GONE);
        }
        // Runs in both branches, so the tracking steps and address show whether or not a package
        // record exists; the adapter gets the foreground activity from ActivityManager as its
        // context rather than the dialog's.
        trade_list.setAdapter(new ProcessAdapter(ActivityManager.getActivityManager().currentActivity(), list));
        addrt.setText(addr);
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }


    public interface SelectCallBack {
        void call(Object o);
    }
}
