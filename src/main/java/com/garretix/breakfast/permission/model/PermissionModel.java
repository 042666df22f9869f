/*
 * Holds one permission request: the permission string is fixed at construction, the request code
 * can be changed later, and the int grant state starts at 0 until setmPermissionState changes it.
 */
package com.garretix.breakfast.permission.model;

public class PermissionModel {

    //授权状态
    private int permissionState = 0;
    //申请的权限
    private String permission;
    //请求码
    private int requestCode;

    public PermissionModel(String permission, int requestCode) {
        this.permission = permission;
        this.requestCode = requestCode;
    }

    public String getPermission() {
        return permission;
    }

    public int getmPermissionState() {
        return permissionState;
    }

    public int getmRequestCode() {
        return requestCode;
    }

    public void setmPermissionState(int permissionState) {
        this.permissionState = permissionState;
    }

    public void setmRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
