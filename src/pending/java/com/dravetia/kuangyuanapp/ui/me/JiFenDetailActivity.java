// Placeholder (signatures only) until ui/me/JiFenDetailActivity.kt is brought into the build by its own part.
package com.dravetia.kuangyuanapp.ui.me;

public class JiFenDetailActivity extends android.app.Activity {
}
