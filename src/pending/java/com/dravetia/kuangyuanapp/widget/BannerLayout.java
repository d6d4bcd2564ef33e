package com.dravetia.kuangyuanapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravetia.kuangyuanapp.bean.Banner;

import java.util.List;

// Placeholder (signatures only) until widget/BannerLayout.java is brought into the build.
public class BannerLayout extends RelativeLayout {
    public int visible = View.GONE;
    public int radis = -1;

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatiorColor(Integer selected, Integer unselect) {
    }

    public void releaseVideo() {
    }

    public void setselfDrawable() {
    }

    public void setViewUrls(List<Banner> urlList) {
    }

    public void setOnPagerSelectListener(OnPagerSelectListener l) {
    }

    public interface OnPagerSelectListener {
        void onSelect(int position);
    }
}
