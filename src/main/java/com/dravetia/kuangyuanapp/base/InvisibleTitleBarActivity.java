package com.dravetia.kuangyuanapp.base;

import android.view.View;

/**
 * A BaseTitleBarActivity whose title bar is built (mTitleBar can be set up as usual) but not
 * shown, so the screen's layout fills the window.
 */
public abstract class InvisibleTitleBarActivity<T extends BasePresenter> extends BaseTitleBarActivity<T> {

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ((View) mTitleBar.toolView.getParent()).setVisibility(View.GONE);
    }
}
