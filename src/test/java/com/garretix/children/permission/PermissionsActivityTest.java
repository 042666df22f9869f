/*
 * Checks PermissionsActivity when the user refuses both permissions. The request dialog asks for
 * phone state and then for storage, one at a time. It then switches to its no-reminder view, and
 * closing that view and confirming makes the activity finish with a result.
 */
package com.garretix.children.permission;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garretix.children.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.xh.ViewFinder.inLatestDialog;
import static com.xh.ViewFinder.latestDialog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void refusingBothThenClosingAndConfirmingReturnsFinish() {
        // No extras are passed, so the activity runs on its defaults, and setup already shows the
        // request dialog.
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class).setup();
        PermissionsActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        Dialog request = latestDialog();
        assertTrue(request.isShowing());
        assertTrue(request.findViewById(R.id.ll_permission_container).isShown());

        // The shadow only records the permission request. The test therefore delivers the user's
        // answer itself by calling onRequestPermissionsResult with the recorded request code and
        // permissions.
        request.findViewById(R.id.tv_permission_open).performClick();
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(PHONE, asked.requestedPermissions[0]);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A storage request appears only after the phone answer has been delivered, which shows
        // the order and that the two are asked separately.
        asked = shadow.getLastRequestedPermission();
        assertEquals(STORAGE, asked.requestedPermissions[0]);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        // the system will not ask again: the dialog now points to the settings
        assertTrue(request.isShowing());
        assertTrue(request.findViewById(R.id.ll_permission_no_reminder_container).isShown());
        // Closing hides the request dialog and shows a second confirmation dialog, which is then
        // found by its label.
        request.findViewById(R.id.close_img).performClick();
        assertFalse(request.isShowing());
        inLatestDialog("确定").performClick();

        assertTrue(activity.isFinishing());
        assertEquals(PermissionsManager.REQUEST_RESULT_CODE, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The booleans use defaults opposite to the expected values, so each assertion fails if
        // its extra is missing.
        assertFalse(result.getBooleanExtra("permissions_result_data", true));
        assertTrue(result.getBooleanExtra("finish", false));
    }
}
