package cn.braretec.bece.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import cn.braretec.bece.R;
import cn.braretec.bece.ui.setting.AboutIntroduceActivity;

public class AboutBuilder {

    private Activity activity;
    private int themeRes = R.style.AppTheme;

    /**
     * Private, so instances come only from create.
     */
    private AboutBuilder(Activity activity) {
        this.activity = activity;
    }

    public static AboutBuilder create(Activity activity) {
        return new AboutBuilder(activity);
    }

    /**
     * Android applies a theme set here only to views inflated afterwards, so call this before the
     * activity sets its content view.
     */
    public AboutBuilder applyTheme() {
        activity.setTheme(themeRes);
        return this;
    }

    public void build() {
        // The activity's layout must contain R.id.about, or addView below throws.
        FrameLayout aboutLayout = (FrameLayout)  activity.findViewById(R.id.about);


        c.h.a.b.a_2 builder = c.h.a.b.a_2.l0(activity);
        builder.P(R.mipmap.ic_launcher);
        builder.R(R.string.app_name);
        builder.e0(R.mipmap.ic_launcher_rounded);
        builder.X(R.mipmap.profile_cover);

        builder.a0(true);
        builder.Z(13);

        builder.c0(R.string.app_name);
        builder.h0(R.string.app_slogan);
        builder.j0();

        builder.b0(2);
        builder.V(R.string.app_intro);

        builder.O(2);
        builder.h("http://www.app.example/privacy");
        builder.l("http://www.app.example/agreement");
        builder.d();

        builder.i(R.string.app_name);
        builder.f(new Intent(activity, AboutIntroduceActivity.class));

        builder.k0(true);
        builder.g0(true);

        View appView = builder.m();
        aboutLayout.addView(appView);
    }
}
