// Stand-in for HiPermission's me.weyye.hipermission.HiPermission (not served by any reachable registry).
// It has no explanation dialog of its own: it asks the system and reports the user's answer.
package me.weyye.hipermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * Checks one runtime permission and reports exactly one callback: onGuarantee(permission, 0) when
 * it is granted (at once, or once the user allows it) and onDeny(permission, 0) when the user
 * refuses it. A missing permission is asked for through a headless fragment of the activity,
 * which receives the system's answer.
 * Only one callback is reported because every caller does the same work (login, or opening the
 * scanner) in several of them; onFinish and onClose are never reported.
 */
public class HiPermission {
    private static final int REQUEST_CODE = 0x48;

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
        } else if (context instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.callback = callback;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "HiPermission").commitNow();
            fragment.requestPermissions(new String[]{permission}, REQUEST_CODE);
        } else {
            callback.onDeny(permission, 0);
        }
    }

    /**
     * Asks for the permission and hands the answer to the callback, then removes itself.
     */
    public static class RequestFragment extends Fragment {
        private PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null || permissions.length == 0) {
                return;
            }
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permissions[0], 0);
            } else {
                callback.onDeny(permissions[0], 0);
            }
        }
    }
}
