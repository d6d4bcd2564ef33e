/*
 * Full-screen, transparent confirm-exit dialog. The close icon reports onBack to an optional
 * IListener and then closes, while the look button only closes. setPrice writes into the price
 * view once onCreate has bound it.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;

public class LifeConfirmExitDialog extends Dialog {

    public  LifeConfirmExitDialog(Context context)
    {
        super(context);


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_confirm_dialog);
        // "#00999999" has zero alpha, so the window background and status bar are fully
        // transparent and the layout supplies all visible color.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00999999")));

        //宽高铺满整个屏幕
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setStatusBarColor(Color.parseColor("#00999999"));
        // On API 28 and above, content is laid out under the status bar with stable insets, and
        // the window draws the bar background. Below API 28, the translucent status flag is used
        // instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00999999"));
            WindowManager.LayoutParams params = getWindow().getAttributes();
            getWindow().setAttributes(params);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        tv_lifepag_price = findViewById(R.id.tv_lifepag_price);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBack runs before dismiss; with no listener set, the button just closes.
                if (listener != null) listener.onBack();
                dismiss();
            }
        });
        findViewById(R.id.tv_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without notifying the listener.
                dismiss();
            }
        });
    }


    IListener listener;
    private TextView tv_lifepag_price;

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public interface IListener {
        public void onBack();
    }
    /**
     * The view is bound only in onCreate, so a price set before the dialog is created is dropped
     * rather than stored.
     */
    public void setPrice(String price){
        if(tv_lifepag_price != null)
            tv_lifepag_price.setText(price);
    }
}
