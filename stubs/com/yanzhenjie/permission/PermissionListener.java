// Stand-in for com.yanzhenjie.permission.PermissionListener (library AndPermission 1.x): only the members this app calls.
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {

    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
