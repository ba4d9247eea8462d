package cn.braretec.bece.view.pulseindicator.layouts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.braretec.bece.view.animation.AnimationBuilder;

/**
 * Draws a pulse behind its children, around an anchor view. One pulse runs at a time: building a
 * new one stops the last.
 */
public class PulsingView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];
    private AnimationBuilder current;
    private View anchor;
    private float scale;

    public PulsingView(Context context) {
        this(context, null);
    }

    public PulsingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClipChildren(false);
    }

    public AnimationBuilder buildAnimation(Activity activity, View anchor) {
        if (current != null) {
            current.cancel();
        }
        current = new AnimationBuilder(this, anchor);
        return current;
    }

    /** Called by the running pulse: the disc's size as a multiple of the anchor's, and colour. */
    public void drawPulse(View anchor, float scale, int color, float alpha) {
        this.anchor = anchor;
        this.scale = scale;
        paint.setColor(color);
        paint.setAlpha((int) (Color.alpha(color) * alpha));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (anchor != null && scale > 0 && paint.getAlpha() > 0) {
            anchor.getLocationInWindow(location);
            float x = location[0] + anchor.getWidth() / 2f;
            float y = location[1] + anchor.getHeight() / 2f;
            getLocationInWindow(location);
            float r = Math.max(anchor.getWidth(), anchor.getHeight()) / 2f * scale;
            canvas.drawCircle(x - location[0], y - location[1], r, paint);
        }
        super.dispatchDraw(canvas);
    }
}
