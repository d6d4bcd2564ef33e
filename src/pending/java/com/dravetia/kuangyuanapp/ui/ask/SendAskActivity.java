package com.dravetia.kuangyuanapp.ui.ask;

// Placeholder (signatures only) until the part that owns ui/ask brings SendAskActivity.
public class SendAskActivity extends android.app.Activity {
    public static void start(String id) {
    }
}
