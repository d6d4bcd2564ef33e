/*
 * Plain View subclass adding nothing beyond a context constructor.
 */
package com.dravetia.kuangyuanapp.widget.dialog;

import android.content.Context;
import android.view.View;

public class ClickToDismissView extends View  {


    public ClickToDismissView(Context context) {
        super(context);

    }



}
