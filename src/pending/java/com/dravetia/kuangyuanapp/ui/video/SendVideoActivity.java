package com.dravetia.kuangyuanapp.ui.video;

// Placeholder (signatures only) until the part that owns ui/video brings SendVideoActivity.
public class SendVideoActivity extends android.app.Activity {
    public static void start(String id) {
    }
}
