// Placeholder (signatures only) until ui/search/SearchIndexActivity.kt is brought into the build by its own part.
package com.dravetia.kuangyuanapp.ui.search;

import com.dravetia.kuangyuanapp.enums.SearchTypeEnum;

public class SearchIndexActivity extends android.app.Activity {
    public static void launch(SearchTypeEnum type) {
    }

    public static void launch(SearchTypeEnum type, String key) {
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void launch(SearchTypeEnum type) {
        }
    }
}
