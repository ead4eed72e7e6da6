package com.dalvilix.wd.grant;

/**
 * 权限申请结果
 */
public abstract class PermissionsResultAction {

    /**
     * 全部权限已授予
     */
    public abstract void onGranted();

    /**
     * 有权限被拒绝
     * @param permission 被拒绝的权限
     */
    public abstract void onDenied(String permission);
}
