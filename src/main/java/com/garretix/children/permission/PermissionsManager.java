/*
 * Runs a runtime-permission flow for READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE for a host
 * activity, then finishes that activity with a result. executeCheckPermissions rebuilds
 * allPermissions with each entry's state. requestPendingPermissions then picks the entries still
 * below a threshold and either shows PermissionRequestDialog or asks the system directly,
 * depending on the option given at construction. The host must forward onRequestPermissionsResult,
 * onActivityResult, onBackPressed and onDestroy, because the system's answers come back through
 * them and loop into requestPendingPermissions. Several fields are package-visible so that
 * PermissionDialogListener can act on them.
 */
package com.garretix.children.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.xh.manager.DialogManager;
import com.xh.manager.ViewManager;
import com.xh.view.HButtonView;
import com.xh.view.TitleMessageView;
import com.garretix.breakfast.permission.model.PermissionModel;
import com.garretix.children.R;

import java.util.ArrayList;
import java.util.List;

import xh.basic.tool.UtilFile;

public class PermissionsManager {

    public final static String DIALOG_REQUEST_OPTION = "dialog_request";

    public final static String DIRECT_REQUEST_OPTION = "direct_request";

    /**
     * Passed with the permission name to UtilFile's shared storage. A stored "1" marks that
     * permission as no-reminder.
     */
    public static final String NO_REMINDER_STATE_KEY = "permission_no_reminder_state";

    public final static int REQUEST_RESULT_CODE = 10000;

    public static final String EXTRA_PERMISSIONS_RESULT = "permissions_result_data";

    public static final String EXTRA_FINISH = "finish";

    /**
     * The request codes double as indexes into allPermissions. initPermissions adds
     * READ_PHONE_STATE first with code 0 and WRITE_EXTERNAL_STORAGE second with code 1, and
     * onRequestPermissionsResult maps each code back to that index.
     */
    public static final int FIRST_REQUEST_CODE = 0;

    public static final int SECOND_REQUEST_CODE = 1;

    /**
     * The states are ordered so that filterByState can compare them as numbers: NONE 0 < DENIED 1
     * < NO_REMINDER 2 < GRANTED 3.
     */
    public final int STATE_NONE = 0;

    public final int STATE_DENIED = 1;

    public final int STATE_NO_REMINDER = 2;

    public final int STATE_GRANTED = 3;

    private final int defaultState = STATE_NONE;

    Activity activity;

    PermissionRequestDialog permissionDialog;

    List<PermissionModel> allPermissions;

    List<PermissionModel> pendingPermissions = new ArrayList<>();

    /**
     * The OptionRequest annotation has no members and performs no checks, so any string is
     * accepted. Only the two option constants are matched in requestPendingPermissions.
     */
    @OptionRequest
    private String requestOption;

    public @interface OptionRequest {
    }

    public PermissionsManager(Activity activity) {
        this(activity, DIALOG_REQUEST_OPTION);
    }

    public PermissionsManager(Activity activity, @NonNull @OptionRequest String requestOption) {
        this.activity = activity;
        this.requestOption = requestOption;
    }

    public static boolean checkAppPermissions(@NonNull Context context) {
        return checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                && checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Keeps only the entries whose state is strictly below the threshold. With STATE_NO_REMINDER
     * (2), states 0 and 1 pass. With STATE_GRANTED (3), no-reminder entries also pass.
     */
    private List<PermissionModel> filterByState(List<PermissionModel> permissions, int state) {
        List<PermissionModel> list = new ArrayList<>();
        for (int i = 0; i < permissions.size(); i++) {
            if (permissions.get(i).getmPermissionState() < state) {
                list.add(permissions.get(i));
            }
        }
        return list;
    }

    public void executeCheckPermissions() {
        if (allPermissions == null) {
            allPermissions = new ArrayList<>();
        } else {
            allPermissions.clear();
        }
        initPermissions();
        requestPendingPermissions();
    }

    private void initPermissions() {
        allPermissions.add(new PermissionModel(Manifest.permission.READ_PHONE_STATE, FIRST_REQUEST_CODE));
        allPermissions.add(new PermissionModel(Manifest.permission.WRITE_EXTERNAL_STORAGE, SECOND_REQUEST_CODE));
        for (int i = 0; i < allPermissions.size(); i++) {
            PermissionModel permission = allPermissions.get(i);
            // Each state comes from a live grant check plus the stored no-reminder flag, so a
            // permission granted later in settings is read as granted.
            permission.setmPermissionState(getPermissionState(permission.getPermission()));
        }
    }

    /**
     * Cancel and back-dismiss both return to requestPendingPermissions, so the user is asked
     * again. Confirm ends through onBackPressed with a not-granted result.
     */
    final void showExitConfirmDialog() {
        DialogManager dialogManager = new DialogManager(activity);
        dialogManager.createDialog(new ViewManager(dialogManager)
                .setView(new TitleMessageView(activity).setText("不开启存储权限或手机权限将会关闭食谱大全，确定不开启吗？"))
                .setView(new HButtonView(activity).setNegativeTextColor(Color.parseColor("#333333")).setNegativeText("取消", v -> {
                    dialogManager.dismiss();
                    requestPendingPermissions();
                }).setPositiveTextColor(Color.parseColor("#333333")).setPositiveText("确定", v -> {
                    dialogManager.dismiss();
                    onBackPressed();
                }))).setOnCancelListener(dialog -> requestPendingPermissions());
        dialogManager.show();
    }

    /**
     * Opens the settings screen, then finishes the host right away with granted false and finish
     * true.
     */
    final void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 0);
        finishWithResult(false, true);
    }

    /**
     * Cancel falls back to the exit confirmation, and confirm opens the app settings screen.
     */
    private void showPermissionGuideDialog() {
        DialogManager dialogManager = new DialogManager(activity);
        dialogManager.createDialog(new ViewManager(dialogManager)
                .setView(new TitleMessageView(activity).setText("您缺少相关权限，前往权限管理页面去开启！"))
                .setView(new HButtonView(activity).setNegativeTextColor(Color.parseColor("#333333")).setNegativeText("取消", v -> {
                    dialogManager.cancel();
                    showExitConfirmDialog();
                }).setPositiveTextColor(Color.parseColor("#333333")).setPositiveText("确定", v -> {
                    dialogManager.cancel();
                    openAppSettings();
                }))).show();
    }

    /**
     * A permission that is not granted yields STATE_NONE when the flag is missing or not "1". Once
     * the permission is granted, the stored flag is ignored.
     */
    private int getPermissionState(String permission) {
        String noReminderState = (String) UtilFile.loadShared(activity, NO_REMINDER_STATE_KEY, permission);
        if (!checkSelfPermission(activity, permission)) {
            if ("1".equals(noReminderState)) {
                return STATE_NO_REMINDER;
            }
            return defaultState;
        } else {
            return STATE_GRANTED;
        }
    }

    /**
     * The dialog is built once and reused. If it is already showing, the call returns without
     * updating its data.
     */
    private void showRequestDialog(int type) {
        if (permissionDialog == null) {
            permissionDialog = new PermissionRequestDialog(activity, R.style.dialog_dish_comment);
            permissionDialog.setBackgroundColor("#99000000");
            permissionDialog.setCancelable(false);
            permissionDialog.setOnClickCallback(new PermissionDialogListener(this));
        }
        if (permissionDialog.isShowing()) {
            return;
        }
        permissionDialog.setData(pendingPermissions, type);
        permissionDialog.show();
    }

    /**
     * code is the index of the answered permission in allPermissions. A denial sets DENIED. If the
     * system would no longer show a rationale, the state becomes NO_REMINDER and the flag is
     * saved. Next, the entry at index code+1 of pendingPermissions is requested, or, if there is
     * none, the whole list is evaluated again.
     */
    private void handlePermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults, int code) {
        if (permissions == null || permissions.length == 0) return;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allPermissions.get(code).setmPermissionState(STATE_DENIED);
                if (grantResults[i] == PackageManager.PERMISSION_DENIED &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                    allPermissions.get(code).setmPermissionState(STATE_NO_REMINDER);
                    UtilFile.saveShared(activity, NO_REMINDER_STATE_KEY,
                            allPermissions.get(code).getPermission(), "1");
                }
            } else {
                allPermissions.get(code).setmPermissionState(STATE_GRANTED);
            }
        }
        int nextCode = code + 1;
        if (nextCode < pendingPermissions.size()) {
            PermissionModel pendingPermission = pendingPermissions.get(nextCode);
            ActivityCompat.requestPermissions(activity, new String[]{pendingPermission.getPermission()},
                    pendingPermission.getmRequestCode());
        } else {
            requestPendingPermissions();
        }
    }

    /**
     * Works in two passes. Entries below NO_REMINDER can still be asked for, so they get the allow
     * dialog (type 0) or a direct request for the first one. If none remain, entries below GRANTED
     * are the no-reminder ones, so the type 1 dialog is shown. When every entry is granted, the
     * host finishes with granted true.
     */
    private void requestPendingPermissions() {
        pendingPermissions.clear();
        pendingPermissions.addAll(filterByState(allPermissions, STATE_NO_REMINDER));
        if (pendingPermissions.size() > 0) {
            // An option string that matches neither constant makes no request and shows no dialog.
            switch (requestOption) {
                case DIALOG_REQUEST_OPTION:
                    showRequestDialog(0);
                    break;
                case DIRECT_REQUEST_OPTION:
                    PermissionModel pendingPermission = pendingPermissions.get(0);
                    ActivityCompat.requestPermissions(activity,
                            new String[]{pendingPermission.getPermission()},
                            pendingPermission.getmRequestCode());
                    break;
            }
        } else {
            pendingPermissions.addAll(filterByState(allPermissions, STATE_GRANTED));
            if (pendingPermissions.size() > 0) {
                showRequestDialog(1);
            } else {
                finishWithResult(true, false);
            }
        }
    }

    /**
     * The result code is REQUEST_RESULT_CODE on every call. The two booleans travel as the
     * EXTRA_PERMISSIONS_RESULT and EXTRA_FINISH extras.
     */
    private void finishWithResult(boolean granted, boolean finish) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_FINISH, finish);
        resultIntent.putExtra(EXTRA_PERMISSIONS_RESULT, granted);
        activity.setResult(REQUEST_RESULT_CODE, resultIntent);
        activity.finish();
    }

    /**
     * Request codes other than the two defined here are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case FIRST_REQUEST_CODE:
                handlePermissionResult(permissions, grantResults, 0);
                break;
            case SECOND_REQUEST_CODE:
                handlePermissionResult(permissions, grantResults, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Only request code 0, the code openAppSettings uses, is handled, and it ends with granted
     * false.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                finishWithResult(false, true);
                break;
        }
    }

    public void onBackPressed() {
        finishWithResult(false, true);
    }

    /**
     * Only allPermissions is released. openClick finishes the activity when it finds this list
     * null.
     */
    public void onDestroy() {
        allPermissions = null;
    }
}
