// Placeholder (signatures only) until ui/ScanActivity.java is brought into the build by its own part.
package com.dravetia.kuangyuanapp.ui;

public class ScanActivity extends android.app.Activity {
}
