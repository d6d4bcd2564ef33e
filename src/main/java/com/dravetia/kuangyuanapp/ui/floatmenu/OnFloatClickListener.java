/*
 * Callbacks for a floating window: close requested, or window body tapped.
 */
package com.dravetia.kuangyuanapp.ui.floatmenu;

import android.view.View;

public interface OnFloatClickListener {
    public void onClickFloatClose();

    public void onClickFloatWindow(View view);
}
