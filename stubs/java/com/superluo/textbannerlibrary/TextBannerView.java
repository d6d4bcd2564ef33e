// Stand-in for the TextBannerView library (not served by any registry): shows one line of its list at a
// time; startViewAnimator() moves to the next line every few seconds until stopViewAnimator().
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TextBannerView extends FrameLayout {
    private static final long INTERVAL_MS = 3000;

    private final TextView mText;
    private final List<String> mDatas = new ArrayList<>();
    private int mPosition;
    private boolean mRunning;
    private ITextBannerItemClickListener mListener;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (!mRunning || mDatas.size() < 2) return;
            show((mPosition + 1) % mDatas.size());
            postDelayed(this, INTERVAL_MS);
        }
    };

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText = new TextView(context);
        mText.setSingleLine(true);
        mText.setGravity(Gravity.CENTER_VERTICAL);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mPosition < mDatas.size()) {
                    mListener.onItemClick(mDatas.get(mPosition), mPosition);
                }
            }
        });
    }

    public void setDatas(List<String> datas) {
        mDatas.clear();
        if (datas != null) mDatas.addAll(datas);
        show(0);
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        mListener = listener;
    }

    public void startViewAnimator() {
        stopViewAnimator();
        mRunning = true;
        postDelayed(mNext, INTERVAL_MS);
    }

    public void stopViewAnimator() {
        mRunning = false;
        removeCallbacks(mNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopViewAnimator();
        super.onDetachedFromWindow();
    }

    private void show(int position) {
        mPosition = position;
        mText.setText(position < mDatas.size() ? mDatas.get(position) : "");
    }
}
