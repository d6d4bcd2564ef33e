/*
 * Empty BasePopupWindow subclass that only passes the context to its superclass.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;

public class MyListPopWindow extends BasePopupWindow {

    public MyListPopWindow(Context context) {
        super(context);

    }
}
