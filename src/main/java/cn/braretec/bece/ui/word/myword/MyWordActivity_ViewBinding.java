package cn.braretec.bece.ui.word.myword;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import cn.braretec.bece.R;

public class MyWordActivity_ViewBinding implements Unbinder {
    private MyWordActivity target;

    /**
     * Views are looked up in source by id, so source must already hold the inflated layout.
     */
    public MyWordActivity_ViewBinding(MyWordActivity target, View source) {
        this.target = target;

        target.toolbar = c_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mViewPager = c_2.b(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = c_2.b(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        // unbind works only once: target is cleared first, so a second call throws
        // IllegalStateException.
        MyWordActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view fields are nulled so the activity keeps no references to its views after
        // unbinding.
        target.toolbar = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
