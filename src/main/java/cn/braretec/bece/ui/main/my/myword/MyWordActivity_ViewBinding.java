/*
 * Finds the toolbar, view pager and tab layout by id under the given root view and assigns them to
 * the activity's fields as their declared types. Each lookup names the field it fills. unbind
 * leaves the fields set.
 */
package cn.braretec.bece.ui.main.my.myword;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

import com.google.android.material.tabs.TabLayout;

public class MyWordActivity_ViewBinding implements Unbinder {
  public MyWordActivity_ViewBinding(MyWordActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
  }
}
