/*
 * Connects the permission dialog's two buttons to the shared PermissionsManager. Close dismisses
 * the dialog and asks the user to confirm leaving. Open either starts a system request for the
 * first pending entry (dialog type 0) or sends the user to the app settings screen (any other
 * type).
 */
package com.garretix.children.permission;

import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.garretix.breakfast.permission.model.PermissionModel;

class PermissionDialogListener implements PermissionRequestDialog.DialogClickCallback {

    final PermissionsManager permissionsManager;

    PermissionDialogListener(PermissionsManager permissionsManager) {
        this.permissionsManager = permissionsManager;
    }

    @Override
    public void closeClick(View view) {
        permissionsManager.permissionDialog.dismiss();
        permissionsManager.showExitConfirmDialog();
    }

    @Override
    public void openClick(View view, int type) {
        permissionsManager.permissionDialog.dismiss();
        // Type 0 is the allow-style dialog shown by requestPendingPermissions. The request code
        // sent here is what onRequestPermissionsResult later uses to route the answer.
        if (type == 0) {
            if (permissionsManager.allPermissions == null || permissionsManager.allPermissions.isEmpty()) {
                permissionsManager.activity.finish();
                return;
            }

            PermissionModel pendingPermission =
                    permissionsManager.pendingPermissions.get(0);
            ActivityCompat.requestPermissions(permissionsManager.activity,
                    new String[]{pendingPermission.getPermission()},
                    pendingPermission.getmRequestCode());
        } else {
            permissionsManager.openAppSettings();
        }
    }
}
