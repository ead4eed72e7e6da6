package com.dalvilix.wd.api;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dalvilix.wd.grant.PermissionsResultAction;

/**
 * 权限处理
 */
public interface PermissionApi {
    /**
     * 添加的权限列表
     */
    String[] getPermissionsArrays();

    /**
     * 处理申请后的结果
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    /**
     * 查询是否已经申请对应权限列表
     * @param activity 当前activity
     * @param permissions 需要申请的权限列表
     */
    boolean hasAllPermissions(Activity activity, String[] permissions);

    /**
     * 获取全部权限
     * @param activity 当前activity
     */
    void getPermissions(Activity activity, PermissionsResultAction action);
}
