// Stand-in for HiPermission's me.weyye.hipermission.PermissionCallback (not served by any reachable registry).
package me.weyye.hipermission;

/**
 * Outcome of a permission check.
 */
public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
