package com.dravetia.kuangyuanapp;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView, whose getTitle() gives the title of the page that the harness loaded in it (Screens), as a phone's does. */
@Implements(WebView.class)
public class PageWebView extends ShadowWebView {
    String title;

    @Implementation
    @Override
    protected String getTitle() {
        return title != null ? title : super.getTitle();
    }
}
