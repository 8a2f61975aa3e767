/*
 * Runs the runtime permission flow for the SDK as one process-wide instance. A check starts from a
 * CHECK_PERMISSIONS_REQ event or a direct checkAndRequest call. Permissions already granted call
 * back at once; otherwise the listener and permission list are kept as the pending request, a
 * permission page explains the missing ones, and closing that page asks the system. The answer
 * comes through onRequestPermissionsResult, which the activity's callback has to forward, or
 * through onResume. Both end in finish, which clears the pending state before calling the
 * listener. Only one request is pending at a time, and a new one replaces it.
 */
package com.brirator.core.common.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkCheckPermisionEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.widget.PermissionDialog;
import com.brirator.core.widget.PermissionView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态权限检查：列出应用声明的危险权限，先用权限页说明，再向系统申请，结果交回调用方
 */
public class PermissionChecker {

    public static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Request code passed to requestPermissions; results carrying any other code are ignored.
     */
    private static final int REQUEST_CODE = 0x5043;

    /**
     * Set only while a request waits for the system; null means nothing is pending, and both
     * completion paths check for that first.
     */
    private PermissionListener pendingListener;
    private String[] pendingPermissions;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation happen once, even across threads.
     */
    private static class PermissionCheckerHolder {
        private static final PermissionChecker PERMISSION_CHECKER = new PermissionChecker();
    }

    public static PermissionChecker getInstance() {
        return PermissionCheckerHolder.PERMISSION_CHECKER;
    }

    private PermissionChecker() {
    }

    /**
     * CHECK_PERMISSIONS_REQ events reach onCheckPermissionEvent only after this subscription.
     */
    public void registerToEventManager() {
        SdkEventManager.register(this);
    }

    /**
     * Permissions the game must have to run, from the string array "permission_force_agrees".
     */
    public String[] getPermissionForceAgrees() {
        return ResourceUtil.findStringArrayByName("permission_force_agrees");
    }

    /**
     * The check passes when every permission that must be agreed to was granted; the others may
     * be denied. Missing results count as denied.
     */
    public Boolean assertResults(String[] permissions, boolean[] results) {
        for (String force : getPermissionForceAgrees()) {
            boolean granted = false;
            // If a permission appears more than once, the last match decides, and a forced
            // permission absent from the list counts as denied. E.g. forcing CAMERA with
            // permissions [CAMERA, LOCATION] and results [true, false] passes.
            for (int i = 0; permissions != null && i < permissions.length; i++) {
                if (force.equals(permissions[i])) {
                    granted = results != null && i < results.length && results[i];
                }
            }
            if (!granted) {
                return false;
            }
        }
        // An empty force list always passes.
        return true;
    }

    /**
     * Answers CHECK_PERMISSIONS_REQ with CHECK_PERMISSIONS_RES for the app's dangerous
     * permissions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckPermissionEvent(SdkCheckPermisionEvent event) {
        // The response posted below is also an SdkCheckPermisionEvent, so this filter keeps the
        // handler from answering its own result.
        if (event.getEventType() != EventType.CHECK_PERMISSIONS_REQ) {
            return;
        }
        checkAndRequest(event.getActivity(), getDangerousPermissions(event.getActivity()), new PermissionListener() {
            @Override
            public void onCheckCallback(String[] permissions, boolean[] isStatementGrant) {
                // The activity from the request travels back with the results, together with the
                // title text from resource permission_deny_tv_title.
                SdkEventManager.postEvent(new SdkCheckPermisionEvent.Builder(EventType.CHECK_PERMISSIONS_RES)
                        .activity(event.getActivity())
                        .permissions(permissions)
                        .results(isStatementGrant)
                        .des(ResourceUtil.findStringByName("permission_deny_tv_title"))
                        .build());
            }
        });
    }

    /**
     * Calls back at once when all are granted. Otherwise the permission page lists the missing
     * ones, and its button asks the system; the answer arrives through onRequestPermissionsResult.
     */
    public void checkAndRequest(final Activity activity, final String[] permissions, final PermissionListener listener) {
        // granted is indexed like permissions and is handed back unchanged when nothing is
        // missing, so an empty list calls back at once with two empty arrays.
        boolean[] granted = grants(activity, permissions);
        final List<String> missing = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!granted[i]) {
                missing.add(permissions[i]);
            }
        }
        if (missing.isEmpty()) {
            listener.onCheckCallback(permissions, granted);
            return;
        }
        // Stored before the page shows, because the system answer arrives later in another
        // callback; a request already pending is overwritten.
        pendingListener = listener;
        pendingPermissions = permissions;
        PermissionDialog.showPermissionDialog(activity, describe(missing), new PermissionView.PageHideListener() {
            @Override
            public void onPageHide() {
                // Only the missing permissions are requested; the rest were found granted above.
                activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingListener == null) {
            return;
        }
        // results follows the order of the pending list, not the order of the system's answer.
        boolean[] results = new boolean[pendingPermissions.length];
        for (int i = 0; i < pendingPermissions.length; i++) {
            // Starts true because a permission absent from the system answer was not requested,
            // having been granted at check time; a matched entry takes the system's verdict. E.g.
            // pending [A, B] with only B asked and denied gives [true, false].
            results[i] = true;
            for (int j = 0; permissions != null && j < permissions.length; j++) {
                if (pendingPermissions[i].equals(permissions[j])) {
                    results[i] = grantResults != null && j < grantResults.length
                            && grantResults[j] == PackageManager.PERMISSION_GRANTED;
                }
            }
        }
        finish(results);
    }

    /**
     * Coming back from the system settings with every pending permission granted ends the check.
     */
    public void onResume(Activity activity) {
        // Acts only while a request is pending, so it can be called on every resume.
        if (pendingListener == null || activity == null) {
            return;
        }
        // Partial grants wait: the request stays pending until every permission is granted here or
        // the system answer arrives.
        boolean[] results = grants(activity, pendingPermissions);
        for (boolean granted : results) {
            if (!granted) {
                return;
            }
        }
        finish(results);
    }

    private void finish(boolean[] results) {
        // Pending state is cleared before the callback, so a listener that starts a new check is
        // not wiped out afterwards by this call.
        PermissionListener listener = pendingListener;
        String[] permissions = pendingPermissions;
        pendingListener = null;
        pendingPermissions = null;
        listener.onCheckCallback(permissions, results);
    }

    private static boolean[] grants(Context context, String[] permissions) {
        boolean[] results = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // Each entry is read from the system at call time, so grants changed in the system
            // settings are seen.
            results[i] = context.checkSelfPermission(permissions[i]) == PackageManager.PERMISSION_GRANTED;
        }
        return results;
    }

    /**
     * The dangerous permissions that the app's manifest requests.
     */
    private static String[] getDangerousPermissions(Context context) {
        List<String> dangerous = new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            // GET_PERMISSIONS fills requestedPermissions with every permission in the manifest,
            // normal ones included; the loop keeps only the dangerous ones.
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    try {
                        PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
                        // A permission unknown to this device throws NameNotFoundException and
                        // only that one is skipped, so the rest are still checked.
                        if (permissionInfo.getProtection() == PermissionInfo.PROTECTION_DANGEROUS) {
                            dangerous.add(permission);
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return dangerous.toArray(new String[0]);
    }

    /**
     * One row per permission for the permission page: the icon and the texts are resources named
     * after the permission, e.g. permission_name_write_external_storage.
     */
    private static List<Map<String, String>> describe(List<String> permissions) {
        List<Map<String, String>> datas = new ArrayList<>();
        for (String permission : permissions) {
            // Keeps the part after the last dot, lower-cased: android.permission.CAMERA gives
            // camera, so the row reads permission_name_camera and permission_des_camera, each ""
            // when missing.
            String key = permission.substring(permission.lastIndexOf('.') + 1).toLowerCase();
            Map<String, String> data = new HashMap<>();
            // Every row uses the same icon resource name.
            data.put("icon", "permission_icon");
            data.put("name", ResourceUtil.findStringByName("permission_name_" + key));
            data.put("des", ResourceUtil.findStringByName("permission_des_" + key));
            datas.add(data);
        }
        return datas;
    }

    /**
     * Receives the permissions and their grant flags in matching order.
     */
    public interface PermissionListener {
        void onCheckCallback(String[] permissions, boolean[] isStatementGrant);
    }
}
