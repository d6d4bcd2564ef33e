// Placeholder (signatures only) until ui/diary/DiaryListActivity.kt is brought into the build by its own part.
package com.dravetia.kuangyuanapp.ui.diary;

public class DiaryListActivity extends com.dravetia.kuangyuanapp.base.BaseActivity {
    @Override
    protected void init() {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
