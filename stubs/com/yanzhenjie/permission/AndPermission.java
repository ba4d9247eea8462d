// Stand-in for com.yanzhenjie.permission.AndPermission (library AndPermission 1.x): only the members this app calls.
package com.yanzhenjie.permission;

import androidx.fragment.app.FragmentActivity;

public final class AndPermission {

    private AndPermission() {
    }

    public static Request with(FragmentActivity activity) {
        return new Request(activity);
    }
}
