/*
 * Shows an image loaded through Glide from a URL; its constructors pass straight to the standard
 * view ones, so it can be built in code or from XML layouts.
 */
package com.dravetia.kuangyuanapp.http;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * ImageView that shows a picture from a URL.
 */
public class NetimageView extends AppCompatImageView {

    public NetimageView(Context context) {
        super(context);
    }

    public NetimageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetimageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call starts a fresh Glide load that targets this view.
     */
    public void setImageURL(String url) {
        Glide.with(getContext()).load(url).into(this);
    }
}
