/*
 * Full-screen dialog for entering a cart item quantity. It uses the same window setup as the
 * delete dialog, with a backdrop tap or the close icon dismissing it. Submit checks the typed text
 * and passes it as a String to OnDialogClickListener, then closes.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class KnGoodsCarNumDialog extends Dialog {

    private Context context;
    private OnDialogClickListener onDialogClickListener;

    public KnGoodsCarNumDialog(@NonNull Context context,OnDialogClickListener onDialogClickListener) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        this.onDialogClickListener = onDialogClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.dialog_kn_goods_car_num);
        ImageView img_kn_car_close = findViewById(R.id.img_kn_car_close);
        EditText et_kn_car_num = findViewById(R.id.et_kn_car_num);
        Button btn_kn_car_submit = findViewById(R.id.btn_kn_car_submit);

        RelativeLayout rl_kn_car_num = findViewById(R.id.rl_kn_car_num);
        // The outer layout fills the screen, so a tap outside the card lands here and closes the
        // dialog.
        rl_kn_car_num.setOnClickListener(view -> {
            this.dismiss();
        });

        img_kn_car_close.setOnClickListener(v -> dismiss());

        btn_kn_car_submit.setOnClickListener(v -> {

            // The text is read at submit time; nothing is kept between openings.
            String num = et_kn_car_num.getText().toString();

            // Empty input shows a toast and leaves the dialog open.
            if (num.isEmpty()){
                ToastUtil.showToast("请输入数量");
                return;
            }

            // Only the exact text "0" is rejected. Any other non-empty text is passed on unparsed,
            // e.g. "12" arrives as "12", so the listener does any number parsing.
            if (num.equals("0")){
                ToastUtil.showToast("商品数量不能小于0");
                return;
            }

            // The listener is called without a null check and before dismiss.
            onDialogClickListener.onClick(num);
            dismiss();
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }



    public interface OnDialogClickListener{
        void onClick(String num);
    }
}
