// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3.bubble;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows bubbles over an activity's content: each is placed centred on its anchor, at the anchor's
 * top plus its offset, plays its effect and is then removed.
 */
public class BubbleManager {
    private final Activity activity;

    public BubbleManager(Activity activity) {
        this.activity = activity;
    }

    public void show(final Bubble bubble) {
        final FrameLayout content = activity.findViewById(android.R.id.content);
        final View view = bubble.contentView;
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] anchorAt = new int[2];
        int[] contentAt = new int[2];
        bubble.anchor.getLocationInWindow(anchorAt);
        content.getLocationInWindow(contentAt);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = anchorAt[0] - contentAt[0] + (bubble.anchor.getWidth() - view.getMeasuredWidth()) / 2;
        lp.topMargin = anchorAt[1] - contentAt[1] + bubble.offsetY;
        content.addView(view, lp);
        bubble.effect.play(view, () -> content.removeView(view));
    }
}
