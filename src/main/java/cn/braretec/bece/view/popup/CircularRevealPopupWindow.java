package cn.braretec.bece.view.popup;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import cn.braretec.bece.AppConfig;
import cn.braretec.ui.level2.relativepopupwindow.RelativePopupWindow;

import lib.kit.core.Logger;

/**
 * Popup that, on Android 5 and later, plays a circular reveal of its content from the anchor's
 * center each time it is shown on an anchor.
 */
public class CircularRevealPopupWindow extends RelativePopupWindow {
    /**
     * Reveal the popup from the anchor view
     *
     * @param anchor the view on which to reveal the popup
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void revealFrom(final View anchor) {

        // Circular reveal animations need Android 5; the caller checks the version.

        // Get the content view
        final View contentView = getContentView();
        // Even when a view is attached, its height will be zero until the layout pass
        // is complete, so we post the work to run after it.
        // Once we have its height, we can use that to calculate the end animation radius,
        // and finally perform the animation.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // Get both the content view and the anchor view's positions on the screen
                int[] contentViewLocation = new int[2];
                int[] anchorLocation = new int[2];
                contentView.getLocationOnScreen(contentViewLocation);
                anchor.getLocationOnScreen(anchorLocation);

                // Calculate the anchor view's center relative to the content view,
                // by taking the difference of their positions and adding half the anchor's size
                int centerX = anchorLocation[0] - contentViewLocation[0] + anchor.getWidth() / 2;
                int centerY = anchorLocation[1] - contentViewLocation[1] + anchor.getHeight() / 2;

                // Zero specs are UNSPECIFIED, so the measured size is the content's natural size.
                // The end radius is the distance from the center to the farthest corner, so the
                // circle covers the whole view.
                contentView.measure(0, 0);
                // Create the animator for this view (the start radius is zero)
                float endRadius = (float) Math.hypot(
                        Math.max(centerX, contentView.getMeasuredWidth() - centerX),
                        Math.max(centerY, contentView.getMeasuredHeight() - centerY)
                );
                Animator circularReveal = ViewAnimationUtils.createCircularReveal(
                        contentView, centerX, centerY, 0, endRadius);
                // Set the duration
                circularReveal.setDuration(500);
                // Start the animation
                circularReveal.start();
            }
        });
    }

    /**
     * Logs only when AppConfig.DEBUG is set. obj must be non-null because toString is called on
     * it.
     */
    public static void logDebug (Object obj){
        if (AppConfig.DEBUG){
            Logger.log("Bece", "log: "+obj.toString());
        }
    }

    @Override
    public void showOnAnchorWithOffset(View anchor, int xOff, int yOff, int gravity, int popDirection) {
        super.showOnAnchorWithOffset(anchor, xOff, yOff, gravity, popDirection);
        // revealFrom uses API 21 calls, so older versions show the popup without the reveal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            revealFrom(anchor);
        }
    }
}
