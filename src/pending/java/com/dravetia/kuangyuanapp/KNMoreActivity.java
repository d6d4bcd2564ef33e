// Placeholder (signatures only) until KNMoreActivity.kt is brought into the build by its own part.
package com.dravetia.kuangyuanapp;

public class KNMoreActivity extends android.app.Activity {
}
