/*
 * Starts a repeating accent-colored pulse animation around an anchor view and, from its callback,
 * pops a large accent-colored text bubble above that anchor. The PulsingView supplies the
 * AnimationBuilder and all settings are applied to it here. The BubbleManager created per call is
 * shared by every run of the callback.
 */
package cn.braretec.bece.helper;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import cn.braretec.bece.R;
import cn.braretec.bece.view.animation.AnimationBuilder;
import cn.braretec.bece.view.pulseindicator.layouts.PulsingView;
import cn.braretec.ui.level3.bubble.Bubble;
import cn.braretec.ui.level3.bubble.BubbleBuilder;
import cn.braretec.ui.level3.bubble.BubbleManager;
import cn.braretec.ui.level3.bubble.effect.DefaultEffect;

public class PulseHelper {
    public static void showPulseText(final Activity activity, PulsingView pulsingView, final View anchor, final String text) {
        // A null activity returns before anything is built, so no animation or bubble appears.
        if(activity == null) {
            return;
        }
        final BubbleManager bubbleManager = new BubbleManager(activity);
        AnimationBuilder builder = pulsingView.buildAnimation(activity, anchor);

        builder.setDuration(1000);
        builder.setRepeat(true);
        //设置动画颜色
        builder.setColor(activity.getResources().getColor(R.color.colorAccent));
        builder.setRadius(5);
        builder.setScaleDuration(300);
        builder.setScaleInterpolator(new AccelerateInterpolator());
        builder.setAlphaInterpolator(new LinearInterpolator());
        builder.setAlphaDuration(500);
        //动画回调里在锚点上方弹出文字
        builder.setListener(new AnimationBuilder.AnimationListener() {
            @Override
            public void onAnimate(View view) {
                // Each run of the callback builds a new TextView and bubble, and with
                // setRepeat(true) this may happen many times for one call.
                TextView textView = new TextView(activity);
                textView.setText(text);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                textView.setTextColor(activity.getResources().getColor(R.color.colorAccent));


                BubbleBuilder popupBubble = new BubbleBuilder();
                popupBubble.setAnchor(anchor);
                popupBubble.setContentView(textView);
                // A negative offset of the anchor's measured height lifts the bubble by that
                // height. Before the anchor is measured this is 0, which gives no lift.
                popupBubble.setOffsetY(-anchor.getMeasuredHeight());
                popupBubble.setEffect(new DefaultEffect());
                Bubble bubbleInfo = popupBubble.build();

                bubbleManager.show(bubbleInfo);
            }
        });
    }

}
