/*
 * Full-screen confirmation dialog for deleting shopping-cart goods. The window covers the screen
 * with no decor padding. A tap on the outer layout or on cancel just closes it, and the delete
 * button calls the OnDialogClickListener once and then closes. setMsg fills an optional message
 * line.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravetia.kuangyuanapp.R;

/**
 * 确认删除购物车商品 dialog
 */
public class KnGoodsCarDelDialog extends Dialog {

    private Context context;
    private OnDialogClickListener onDialogClickListener;
    private TextView tv_kn_car_msg;

    /**
     * The listener is called on delete without a null check, so callers must pass a non-null one.
     */
    public KnGoodsCarDelDialog(@NonNull Context context,OnDialogClickListener onDialogClickListener) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the decor padding and using MATCH_PARENT on both axes lets cl_goods_car_del
        // cover the whole screen, so taps outside the card land on it and close the dialog.
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.dialog_kn_goods_car_del);

         tv_kn_car_msg = findViewById(R.id.tv_kn_car_msg);
        TextView tv_kn_car_cancel = findViewById(R.id.tv_kn_car_cancel);
        TextView tv_kn_car_del = findViewById(R.id.tv_kn_car_del);
        ConstraintLayout cl_goods_car_del = findViewById(R.id.cl_goods_car_del);

        cl_goods_car_del.setOnClickListener(view -> {
            this.dismiss();
        });

        tv_kn_car_cancel.setOnClickListener(v -> dismiss());

        tv_kn_car_del.setOnClickListener(v -> {
            // The listener runs before dismiss, while the dialog is still showing.
            onDialogClickListener.onClick();
            dismiss();
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    /**
     * tv_kn_car_msg is bound only in onCreate, so call this after the dialog has been created,
     * e.g. after show(). It also makes the line visible.
     */
    public void setMsg(String msg){
        tv_kn_car_msg.setVisibility(View.VISIBLE);
        tv_kn_car_msg.setText(msg);
    }

    public interface OnDialogClickListener{
        void onClick();
    }
}
