/*
 * Fills SplashActivity's app_name field from the string resource, using either a root view's
 * context or a context directly.
 */
package cn.braretec.bece.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import cn.braretec.bece.R;

public class SplashActivity_ViewBinding implements Unbinder {
    @Deprecated
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        // Uses the view only for its context.
        this(target, source.getContext());
    }

    public SplashActivity_ViewBinding(SplashActivity target, Context context) {
        Resources res = context.getResources();
        target.app_name = res.getString(R.string.app_name);
    }

    @Override
    public void unbind() {
    }
}
