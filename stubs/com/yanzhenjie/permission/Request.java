// Stand-in for com.yanzhenjie.permission.Request (library AndPermission 1.x): only the members this app calls.
package com.yanzhenjie.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks the permissions; those not yet granted are asked for through a headless fragment, and the
 * listener hears onSucceed when all are granted, onFailed with the denied ones otherwise.
 */
public class Request {

    private static final String TAG = "AndPermissionRequest";

    private final FragmentActivity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private PermissionListener callback;

    Request(FragmentActivity activity) {
        this.activity = activity;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Request callback(PermissionListener callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        if (denied().isEmpty()) {
            callback.onSucceed(requestCode, Arrays.asList(permissions));
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.request = this;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** After the user answered: the permissions' state now decides. */
    private void deliver() {
        List<String> denied = denied();
        if (denied.isEmpty()) {
            callback.onSucceed(requestCode, Arrays.asList(permissions));
        } else {
            callback.onFailed(requestCode, denied);
        }
    }

    /** Asks for the permissions once it is attached and hands the answer back to its request. */
    public static class PermissionFragment extends Fragment {

        Request request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request != null) {
                requestPermissions(request.permissions, request.requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) {
                request.deliver();
            }
        }
    }
}
