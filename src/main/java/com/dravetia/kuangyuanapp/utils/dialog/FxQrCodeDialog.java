/*
 * A full-screen dialog that shows a QR code image loaded from the given URL through GlideUtils.
 * Tapping the outer layout or the close text dismisses it. Taps on the inner background layout are
 * consumed by an empty handler, so they do not reach the outer layout's dismiss handler.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;

public class FxQrCodeDialog extends Dialog {
    private Context context;
    private String qrCodeUrl;

    public FxQrCodeDialog(Context context, String url) {
        // Uses the fullscreen_dialog style, and onCreate also sets the window to fill the parent
        // in both directions.
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        this.qrCodeUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(mLayoutParams);
        setContentView(R.layout.dialog_fx_qrcode);
        ImageView imgQrCode = (ImageView)findViewById(R.id.img_fx_qrcode);
        TextView tvClose = (TextView)findViewById(R.id.tv_fx_qrcode_close);
        RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.rl_layout);
        LinearLayout bgLayout = (LinearLayout) findViewById(R.id.ll_bg);
        GlideUtils.loadImage(context,qrCodeUrl,imgQrCode);

        // 拦截内容区域的点击，避免关闭弹窗
        bgLayout.setOnClickListener(v->{

        });
        tvClose.setOnClickListener(v-> dismiss());
        relativeLayout.setOnClickListener(v-> dismiss());
    }

    /**
     * Behaves like Dialog.dismiss; both close handlers go through it.
     */
    @Override
    public void dismiss(){
        super.dismiss();
    }
}
