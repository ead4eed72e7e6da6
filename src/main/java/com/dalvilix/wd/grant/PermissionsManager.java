/*
 * Tracks permission requests that are waiting on the system dialog, in one shared singleton.
 * requestPermissionsIfNecessaryForResult runs the action at once when every permission is held;
 * otherwise it queues the action and asks the system with REQUEST_CODE. notifyPermissionsChange,
 * fed from the Activity's result callback, then gives every queued action the same outcome and
 * empties the queue. Until that call arrives, queued actions stay queued.
 */
package com.dalvilix.wd.grant;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查与申请。申请的结果由 Activity 的 onRequestPermissionsResult 经 notifyPermissionsChange 交回。
 */
public class PermissionsManager {

    /**
     * One request code serves every request; the result path does not check it.
     */
    public static final int REQUEST_CODE = 1001;

    private static PermissionsManager instance;

    /**
     * Actions awaiting a result, in request order. Several requests made before one result all
     * share that single result.
     */
    private final List<PermissionsResultAction> pendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * An empty array counts as all granted; the first permission not granted ends the scan with
     * false.
     */
    public boolean hasAllPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 已全部授予时直接回调，否则向系统申请
     */
    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        if (hasAllPermissions(activity, permissions)) {
            action.onGranted();
            return;
        }
        // Queued before the system call, so the result that follows always finds a waiting action.
        pendingActions.add(action);
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        String denied = null;
        // Finds the first denied permission, stopping at the shorter array. For [A, B] with
        // [granted, denied], denied becomes B. A cancelled request with empty arrays leaves denied
        // null and counts as granted.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = permissions[i];
                break;
            }
        }
        // Copied and cleared before the callbacks run, so an action that requests again is queued
        // for the next result instead of running now or changing the list mid-loop.
        List<PermissionsResultAction> actions = new ArrayList<>(pendingActions);
        pendingActions.clear();
        for (PermissionsResultAction action : actions) {
            if (denied == null) {
                action.onGranted();
            } else {
                action.onDenied(denied);
            }
        }
    }
}
