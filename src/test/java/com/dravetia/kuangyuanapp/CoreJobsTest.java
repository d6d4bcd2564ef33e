/*
 * Robolectric tests of what MainActivity does on launch. Each test sets what the backend answers
 * for a path through BackendStandIn, launches the activity with startMain, then checks dialogs,
 * shown texts and started activities through Screens. tearDown resets those answers after every
 * test.
 */
package com.dravetia.kuangyuanapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the core that run inside MainActivity: the update check and the opening of a push
 * notification's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    @After
    public void tearDown() {
        BackendStandIn.reset();
    }

    /**
     * obliged 1 gives the forced update checked in the second test; remark is the text and
     * download_url the link that the dialog uses.
     */
    private static String version(String codeNum, String obliged) {
        return "{\"version\": {\"type\": \"1\", \"code_num\": \"" + codeNum + "\", \"obliged\": \"" + obliged
                + "\", \"remark\": \"新版本说明\", \"download_url\": \"http://127.0.0.1/app.apk\"}}";
    }

    private static Activity startMain(Intent intent) throws Exception {
        Screens.startBackend();
        SPHelp.setAppParam("app_text", true);
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Robolectric.buildActivity(MainActivity.class, intent.setClass(app, MainActivity.class)).setup().get();
        // The wait lets the launch jobs finish before a test looks at dialogs or started screens.
        Screens.waitFor(1500);
        return main;
    }

    private static Dialog updateDialog() {
        for (Dialog d : Screens.dialogs()) {
            // The update dialog is the one holding an ok view; null if none is showing.
            if (d.findViewById(R.id.ok) != null) return d;
        }
        return null;
    }

    @Test
    public void newerServedVersionShowsTheUpdateDialogWhoseButtonOpensTheDownload() throws Exception {
        BackendStandIn.answerData("v1/website/version", version("3.1.0", "0"));
        startMain(new Intent());
        assertTrue(Screens.shownTexts().contains("新版本说明"));
        Dialog dialog = updateDialog();
        dialog.findViewById(R.id.ok).performClick();
        // Tapping ok must start an ACTION_VIEW on the download url.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/app.apk", opened.getDataString());
    }

    @Test
    public void forcedUpdateCannotBeCancelledAndSameVersionShowsNothing() throws Exception {
        BackendStandIn.answerData("v1/website/version", version("3.1.0", "1"));
        startMain(new Intent());
        Dialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());
        assertFalse(Screens.shownTexts().contains("以后再说"));
        // A forced update stays up after back is pressed.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // The new answer is set before the second launch, which must then show no remark text for
        // 3.0.98.
        BackendStandIn.answerData("v1/website/version", version("3.0.98", "0"));
        dialog.dismiss();
        startMain(new Intent());
        assertFalse(Screens.shownTexts().contains("新版本说明"));
    }

    @Test
    public void pushExtrasOpenTheScreenTheyName() throws Exception {
        // n_extras holds JSON as a string whose data field again holds JSON as a string carrying
        // the type.
        String extras = "{\"n_extras\": \"{\\\"data\\\": \\\"{\\\\\\\"type\\\\\\\": \\\\\\\"115\\\\\\\"}\\\"}\"}";
        startMain(new Intent().putExtra("JMessageExtra", extras));
        Intent opened = Screens.top().getIntent();
        assertTrue(opened.getComponent().getClassName().endsWith("MyOrderActivity"));
        // Default 0 makes a missing order_index fail the check.
        assertEquals(4, opened.getIntExtra("order_index", 0));
    }
}
