/*
 * Host screen for PermissionsManager. It creates the manager in onCreate and hands permission
 * results, activity results, back presses and destroy on to it, so all the handling lives in the
 * manager.
 */
package com.garretix.children.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * 透明页面，由 PermissionsManager 申请权限后以 10000 返回结果
 */
public class PermissionsActivity extends Activity {

    private PermissionsManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new PermissionsManager(this);
        manager.executeCheckPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        manager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        manager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back closes this screen only if the manager closes
        // it.
        manager.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The manager is cleaned up before the activity's own teardown.
        manager.onDestroy();
        super.onDestroy();
    }
}
