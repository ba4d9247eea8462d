// Stand-in for io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip (library SimpleTooltip): only the members this app calls.
package io.github.douglasjunior.androidSimpleTooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble beside an anchor view. A tap anywhere closes it; unless the overlay is
 * transparent, the screen behind it is dimmed while it shows.
 */
public class SimpleTooltip {

    private final Builder builder;
    private final PopupWindow popup;
    private final TextView content;
    private View overlay;
    private ObjectAnimator bounce;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        int pad = dp(context, 8);
        content = new TextView(context);
        content.setText(builder.text);
        content.setTextColor(Color.WHITE);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#cc000000"));
        background.setCornerRadius(pad);
        content.setBackground(background);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
    }

    public void show() {
        View anchor = builder.anchorView;
        if (!builder.transparentOverlay && anchor.getContext() instanceof Activity) {
            ViewGroup decor = (ViewGroup) ((Activity) anchor.getContext()).getWindow().getDecorView();
            overlay = new View(anchor.getContext());
            overlay.setBackgroundColor(Color.parseColor("#99000000"));
            // This overlay dims the whole window, anchor included, while the library's overlay
            // leaves the anchor highlighted.
            decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        int x = at[0] + (anchor.getWidth() - w) / 2;
        int y = at[1] + (anchor.getHeight() - h) / 2;
        String axis = "translationY";
        switch (builder.gravity) {
            case Gravity.TOP:
                y = at[1] - h;
                break;
            case Gravity.BOTTOM:
                y = at[1] + anchor.getHeight();
                break;
            case Gravity.START:
            case Gravity.LEFT:
                x = at[0] - w;
                axis = "translationX";
                break;
            default:
                x = at[0] + anchor.getWidth();
                axis = "translationX";
                break;
        }
        // This stub draws no arrow toward the anchor, while the library shows one by default.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        if (builder.animated) {
            float distance = dp(anchor.getContext(), 4);
            bounce = ObjectAnimator.ofFloat(content, axis, -distance, distance);
            bounce.setDuration(800);
            bounce.setRepeatMode(ValueAnimator.REVERSE);
            bounce.setRepeatCount(ValueAnimator.INFINITE);
            bounce.start();
        }
    }

    /**
     * This dismiss is private, so only a tap closes the tooltip; the library's dismiss is public.
     */
    private void dismiss() {
        if (bounce != null) {
            bounce.cancel();
            bounce = null;
        }
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static class Builder {

        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private boolean transparentOverlay = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        /**
         * This build checks nothing, so a missing anchor view fails only later in show with a
         * NullPointerException; the library's build throws IllegalArgumentException when the
         * context or anchor view is missing.
         */
        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
