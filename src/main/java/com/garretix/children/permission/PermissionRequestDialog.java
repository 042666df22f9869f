/*
 * A full-screen dialog that shows which of two permissions still need attention and passes its
 * close and open taps to a DialogClickCallback. The constructor inflates the layout, stretches the
 * window to match the parent and binds the views. setData then hides every section and reveals
 * either the allow container or the no-reminder container, along with the rows for the permissions
 * in the list. The type given to setData is stored so that onClick can return it through
 * openClick, which lets the callback choose between a new system request and the settings screen.
 */
package com.garretix.children.permission;

import acore.tools.ColorUtil;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretix.breakfast.permission.model.PermissionModel;
import com.garretix.children.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequestDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout rootLayout;

    private LinearLayout permissionContainer;

    private LinearLayout noReminderContainer;

    private LinearLayout readPhoneLayout;

    private LinearLayout writeStorageLayout;

    private LinearLayout noReminderReadPhoneLayout;

    private LinearLayout noReminderWriteStorageLayout;

    private ImageView closeImage;

    private TextView openText;

    private Context context;

    private List<String> permissionList = new ArrayList<>();

    private DialogClickCallback callback;

    /**
     * Holds the last type passed to setData. It starts at 0, so a tap before any setData call
     * reports the allow-style type.
     */
    private int dialogType = 0;

    public PermissionRequestDialog(Context context) {
        this(context, R.style.dialog_comment);
    }

    public PermissionRequestDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        this.context = context;
        View layout = LayoutInflater.from(context).inflate(R.layout.a_permission_dialog, null);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both dimensions are set to MATCH_PARENT so the root layout, and the background color set
        // on it, fill the whole window.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        bindViews(layout);
    }

    private void bindViews(View layout) {
        rootLayout = layout.findViewById(R.id.activityLayout);
        permissionContainer = layout.findViewById(R.id.ll_permission_container);
        noReminderContainer = layout.findViewById(R.id.ll_permission_no_reminder_container);
        readPhoneLayout = layout.findViewById(R.id.ll_read_phone);
        writeStorageLayout = layout.findViewById(R.id.ll_write_storage);
        noReminderReadPhoneLayout = layout.findViewById(R.id.ll_no_reminder_read_phone);
        noReminderWriteStorageLayout = layout.findViewById(R.id.ll_no_reminder_write_storage);
        closeImage = layout.findViewById(R.id.close_img);
        openText = layout.findViewById(R.id.tv_permission_open);
        closeImage.setOnClickListener(this);
        openText.setOnClickListener(this);
    }

    /**
     * Chooses the action by view id. Taps are dropped without effect when no callback has been
     * set.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close_img) {
            if (callback != null) {
                callback.closeClick(view);
            }
        } else if (id == R.id.tv_permission_open) {
            if (callback != null) {
                callback.openClick(view, dialogType);
            }
        }
    }

    /**
     * ColorUtil parses the color string. The call is skipped if binding left rootLayout null.
     */
    public void setBackgroundColor(String color) {
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(ColorUtil.parseColor(color));
        }
    }

    /**
     * @param permissionList 需要授权的权限列表
     * @param type           弹框类型：
     *                       <dl>
     *                           <dt>0</dt>
     *                           <dd>允许弹框</dd>
     *                           <dt>1</dt>
     *                           <dd>禁止提醒弹框</dd>
     *                       </dl>
     */
    public void setData(List<PermissionModel> permissionList, int type) {
        // Everything is hidden first so that rows shown by an earlier call with a different list
        // or type do not stay on screen.
        hideAllLayouts();
        dialogType = type;
        if (type == 0) {
            permissionContainer.setVisibility(View.VISIBLE);
            showPermissionViews(permissionList);
        } else {
            noReminderContainer.setVisibility(View.VISIBLE);
            showPermissionViews(permissionList);
        }
    }

    public void setOnClickCallback(DialogClickCallback callback) {
        this.callback = callback;
    }

    private void onDismissRequested(boolean accepted) {

    }

    private void hideAllLayouts() {
        permissionContainer.setVisibility(View.GONE);
        noReminderContainer.setVisibility(View.GONE);
        readPhoneLayout.setVisibility(View.GONE);
        writeStorageLayout.setVisibility(View.GONE);
        noReminderReadPhoneLayout.setVisibility(View.GONE);
        noReminderWriteStorageLayout.setVisibility(View.GONE);
    }

    /**
     * Each matching permission turns on its row in both containers at once. Only the visible
     * container shows it, so the same loop serves both dialog types. Permissions other than these
     * two are ignored, and an empty list leaves every row hidden.
     */
    private void showPermissionViews(List<PermissionModel> permissionList) {
        for (int i = 0; i < permissionList.size(); i++) {
            switch (permissionList.get(i).getPermission()) {
                case Manifest.permission.READ_PHONE_STATE:
                    readPhoneLayout.setVisibility(View.VISIBLE);
                    noReminderReadPhoneLayout.setVisibility(View.VISIBLE);
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    writeStorageLayout.setVisibility(View.VISIBLE);
                    noReminderWriteStorageLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Implemented by PermissionDialogListener. openClick receives the type stored by setData.
     */
    public interface DialogClickCallback {

        void closeClick(View view);

        void openClick(View view, int type);
    }
}
