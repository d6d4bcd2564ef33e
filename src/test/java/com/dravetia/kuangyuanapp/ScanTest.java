/*
 * Opens ScanActivity through Screens and drives its permission note and permission requests.
 * Before each test it starts and resets the backend, closes earlier screens and stores false under
 * scan_show. Each test therefore opens the scan screen from the same stored state. openScan
 * returns the latest AlertDialog as the note, and each test answers it with a different set of
 * granted permissions.
 */
package com.dravetia.kuangyuanapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.ui.ScanActivity;
import com.zhpan.idea.utils.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan screen explains its permissions once; the camera stand-in gives no result, so the screen stays open. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * The backend is reset after it starts, so each test sees the backend's initial data.
     */
    @Before
    public void start() throws Exception {
        Screens.startBackend();
        BackendStandIn.reset();
        Screens.closeAll();
        // Stores false under scan_show, so a note that an earlier test answered does not carry
        // over into this one.
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "scan_show", false);
    }

    /**
     * Opens the scan screen on the Screens stack, checks it is on top and returns the most recent
     * AlertDialog Robolectric recorded.
     */
    private static AlertDialog openScan() throws InterruptedException {
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class));
        Screens.waitFor(500);
        assertEquals(ScanActivity.class, Screens.top().getClass());
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void cancellingThePermissionNoteClosesTheScan() throws Exception {
        AlertDialog note = openScan();
        assertTrue(Screens.shownTexts().contains("存储空间/照片权限说明"));
        Activity scan = Screens.top();
        // The note's negative button is its cancel action.
        note.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.waitFor(500);
        // Either state passes: follow() pauses a finished activity and destroys it 400 ms later,
        // and the 500 ms wait can reach either point.
        assertTrue(scan.isFinishing() || scan.isDestroyed());
    }

    @Test
    public void withThePermissionsTheCameraStartsAndGivesNoResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before the note is answered, so the screen has nothing left
        // to request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        openScan().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(1500);
        Activity scan = Screens.top();
        assertEquals(ScanActivity.class, scan.getClass());
        assertFalse(scan.isFinishing());
        // Reads the application's queue of started intents after the wait.
        assertNull(shadowOf(app).getNextStartedActivity());

        // the note is not shown again
        Screens.closeAll();
        Screens.open(new Intent(app, ScanActivity.class));
        Screens.waitFor(500);
        assertFalse(Screens.shownTexts().contains("存储空间/照片权限说明"));
    }

    @Test
    public void withTheCameraButNotTheStorageTheScanStaysOpen() throws Exception {
        // Only the camera is granted, so answering the note leads the screen to request storage
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openScan().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(500);
        Activity scan = Screens.top();
        // Robolectric records the request instead of showing a system dialog. Its first permission
        // should be the storage one.
        ShadowActivity.PermissionsRequest asked = shadowOf(scan).getLastRequestedPermission();
        assertEquals(Manifest.permission.MANAGE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // the user refuses the storage access
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Screens.waitFor(1000);
        // After the refusal has had a second to be handled, the screen must not have finished.
        assertFalse(scan.isFinishing());
    }
}
