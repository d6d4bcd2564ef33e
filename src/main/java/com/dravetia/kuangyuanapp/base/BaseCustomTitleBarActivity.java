/*
 * Wraps each screen's content view in activity_custom_base: the view goes into the content
 * RelativeLayout below a toolbar driven by BaseTitleBar. The wrapper is then handed to
 * BaseFuncActivity's setContentView. Subclasses configure the bar in initTitleBar, and the left
 * button calls onBackPressed unless onTitleLeftClick is overridden. The content, wrapper, toolbar,
 * content area and title view all get the same light background.
 */
package com.dravetia.kuangyuanapp.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.widget.statusbar.StatusBarValue;

/**
 * TitleBar
 */

//会自带标题栏。
public abstract class BaseCustomTitleBarActivity<T extends BasePresenter> extends BaseFuncActivity<T> {

    protected BaseTitleBar mTitleBar;

    private Toolbar customToolbar;

    @Override
    public void setContentView(View view) {
        setBackColor(view);

        // The cast requires the passed view to be a ViewGroup. It serves only as the parent for
        // layout parameters, since attachToRoot is false.
        ViewGroup viewCustom = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_custom_base, (ViewGroup) view, false);
        setBackColor(viewCustom);
        Toolbar toolbar = viewCustom.findViewById(R.id.toolbar);
        setBackColor(toolbar);
        RelativeLayout content = viewCustom.findViewById(R.id.content);
        setBackColor(content);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTitleBar = new BaseTitleBar(this, toolbar, getDefaultTitleBarLayout());
        mTitleBar.setOnLeftClickListener(v -> onTitleLeftClick());
        // initTitleBar runs before the wrapper is attached, so subclasses set up the bar before
        // the view hierarchy goes on screen.
        initTitleBar(mTitleBar);

        setBackColor(mTitleBar.toolView);

        super.setContentView(viewCustom);
    }


    public void setToolbarColor(Drawable backgroundDrawable) {
    }

    public void setBackXStyle() {
        ((ImageView) mTitleBar.left).setImageResource(R.drawable.ic_back_x);
    }

    /**
     * The background ends up as the solid color #F2F2F2. This is applied to the content view, the
     * wrapper, the toolbar, the content area and the title view.
     */
    public void setBackColor(View view){
        view.setBackground(getDrawable(R.drawable.use_for_title));
        view.setBackgroundColor(Color.parseColor("#F2F2F2"));
    }

    public abstract void initTitleBar(BaseTitleBar mTitleBar);


    public void onTitleLeftClick() {
        onBackPressed();
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(true, R.color.gray_back);
    }

    //默认的TitleBar layout，子类可以自定义
    public int getDefaultTitleBarLayout() {
        return R.layout.titlebar_custom_normal;
    }


}
