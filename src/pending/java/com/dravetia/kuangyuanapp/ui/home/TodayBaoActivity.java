// Placeholder (signatures only) until ui/home/TodayBaoActivity.kt is brought into the build by its own part.
package com.dravetia.kuangyuanapp.ui.home;

public class TodayBaoActivity extends android.app.Activity {
}
