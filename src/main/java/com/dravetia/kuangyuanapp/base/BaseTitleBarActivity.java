package com.dravetia.kuangyuanapp.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.dravetia.kuangyuanapp.R;

/**
 * A screen with the standard title bar: the layout goes below a Toolbar holding a BaseTitleBar
 * (back button on the left, title in the middle, optional right image or text). Like
 * BaseCustomTitleBarActivity, on the default white background.
 */
public abstract class BaseTitleBarActivity<T extends BasePresenter> extends BaseFuncActivity<T> {

    protected BaseTitleBar mTitleBar;

    @Override
    public void setContentView(View view) {
        ViewGroup wrapper = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_custom_base, (ViewGroup) view, false);
        Toolbar toolbar = wrapper.findViewById(R.id.toolbar);
        RelativeLayout content = wrapper.findViewById(R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTitleBar = new BaseTitleBar(this, toolbar, getDefaultTitleBarLayout());
        mTitleBar.setOnLeftClickListener(v -> onTitleLeftClick());
        initTitleBar(mTitleBar);
        super.setContentView(wrapper);
    }

    public abstract void initTitleBar(BaseTitleBar mTitleBar);

    public void onTitleLeftClick() {
        onBackPressed();
    }

    public void setBackXStyle() {
        ((ImageView) mTitleBar.left).setImageResource(R.drawable.ic_back_x);
    }

    /**
     * The title layout; screens may return their own.
     */
    public int getDefaultTitleBarLayout() {
        return R.layout.titlebar_normal;
    }
}
