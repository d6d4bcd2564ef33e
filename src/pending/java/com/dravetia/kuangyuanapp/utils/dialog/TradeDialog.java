package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;

import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse;

import java.util.List;

// Placeholder (signatures only) until the dialogs part brings TradeDialog into the build.
public class TradeDialog extends Dialog {
    public TradeDialog(Context context, List list, String addr, OrderWuliuResponse.Wuliu wuliu) {
        super(context);
    }

    public TradeDialog(Context context, List list, String addr) {
        super(context);
    }
}
