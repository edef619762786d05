// Stand-in for XXPermissions (com.hjq.permissions, not served here): the request's answer.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> grantedPermissions, boolean all);

    void onDenied(List<String> deniedPermissions, boolean never);
}
