/*
 * Fills the activity's R.id.about container with a card-style about page made by the
 * material-about library's builder. Callers get an instance from create, may call applyTheme, then
 * call build. build looks the container up in the activity's current layout, so the layout holding
 * R.id.about must already be set.
 */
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

    private AboutBuilder(Activity activity) {
        this.activity = activity;
    }

    public static AboutBuilder create(Activity activity) {
        return new AboutBuilder(activity);
    }

    public AboutBuilder applyTheme() {
        // setTheme only affects views inflated after it, so applyTheme belongs before the activity
        // sets its content view.
        activity.setTheme(themeRes);
        return this;
    }

    public void build() {
        FrameLayout aboutLayout = activity.findViewById(R.id.about);


        com.vansuita.materialabout.builder.AboutBuilder builder = com.vansuita.materialabout.builder.AboutBuilder.with(activity);
        builder.setAppIcon(R.mipmap.ic_launcher);
        builder.setAppName(R.string.app_name);
        builder.setPhoto(R.mipmap.ic_launcher_rounded);
        builder.setCover(R.mipmap.profile_cover);

        builder.setLinksAnimated(true);
        builder.setDividerDashGap(13);

        builder.setName(R.string.app_name);
        builder.setSubTitle(R.string.app_slogan);
        builder.setVersionNameAsAppSubTitle();

        builder.setLinksColumnsCount(2);
        builder.setBrief(R.string.app_intro);

        builder.setActionsColumnsCount(2);
        builder.addPrivacyPolicyAction("http://www.app.example/privacy");
        builder.addWebsiteLink("http://www.app.example/agreement");
        builder.addFiveStarsAction();

        builder.addShareAction(R.string.app_name);
        builder.addIntroduceAction(new Intent(activity, AboutIntroduceActivity.class));

        builder.setWrapScrollView(true);
        builder.setShowAsCard(true);

        // The generated view is added as a child of the container, so calling build twice adds a
        // second copy.
        View appView = builder.build();
        aboutLayout.addView(appView);
    }
}
