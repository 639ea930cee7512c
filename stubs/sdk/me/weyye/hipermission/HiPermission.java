// Stand-in for HiPermission's me.weyye.hipermission.HiPermission (not served by any reachable registry).
// It has no explanation dialog of its own and does not wait for the user's answer.
package me.weyye.hipermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks one runtime permission and reports exactly one callback:
 * <ul>
 * <li>granted: onGuarantee(permission, 0);</li>
 * <li>missing: the permission is requested from the system (when the context is an Activity) and
 * onDeny(permission, 0) is reported at once. The system's answer goes to the activity's
 * onRequestPermissionsResult, not here, so the user repeats the action once the permission is
 * granted.</li>
 * </ul>
 * Only one callback is reported because every caller does the same work (login, or opening the
 * scanner) in several of them; onFinish and onClose are never reported.
 */
public class HiPermission {
    private static final int REQUEST_CODE = 0x4850;

    private final Context context;

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public void checkSinglePermission(String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGuarantee(permission, 0);
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, REQUEST_CODE);
        }
        callback.onDeny(permission, 0);
    }
}
