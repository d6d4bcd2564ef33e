package com.dravetia.kuangyuanapp.ui.diary;

// Placeholder (signatures only) until the part that owns ui/diary brings AddDiaryActivity.
public class AddDiaryActivity extends android.app.Activity {
    public static void start(String id) {
    }
}
