// Placeholder (signatures only) until ui/shopscore/ScoreShopIndexActivity.kt is brought into the build by its own part.
package com.dravetia.kuangyuanapp.ui.shopscore;

public class ScoreShopIndexActivity extends android.app.Activity {
}
