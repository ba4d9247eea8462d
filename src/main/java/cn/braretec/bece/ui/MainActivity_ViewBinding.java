/*
 * Assigns MainActivity's bound fields when ButterKnife.bind runs: the four views are looked up by
 * id in the given root view, and columns is loaded from the string array resource. Each required
 * lookup fails if its view is missing or of the wrong type, so the layout must contain all four
 * ids.
 */
package cn.braretec.bece.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public class MainActivity_ViewBinding implements Unbinder {

    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.navigationView =
            Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        target.navView =
            Utils.findRequiredViewAsType(source, R.id.bottom_nav_view, "field 'navView'", BottomNavigationView.class);
        // The string array comes from the view's context resources, not from a view lookup.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.columns = res.getStringArray(R.array.columns);
    }

    /**
     * Nothing is cleared, so the fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
