/*
 * Animates a result mark. setRightOrWrong starts a fresh 800 ms animator whose value is stored in
 * progress and drives onDraw. The first half of the run sweeps the circle clockwise from the top,
 * and the second half traces the tick or cross along its own length. A new call cancels the
 * running animator, and a per-run flag keeps that cancelled run from calling the listener, so only
 * a run that reaches its end calls playResultAnimation.
 */
package cn.braretec.bece.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a circle, then a tick (right, green) or a cross (wrong, red) inside it, in 800 ms; when
 * the drawing ends it tells its CircleListener.
 */
public class RightOrWrongView extends View {

    public interface CircleListener {
        void playResultAnimation();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The full tick or cross, rebuilt on every draw from the current size.
     */
    private final Path mark = new Path();
    /**
     * Receives the visible part of mark.
     */
    private final Path drawn = new Path();
    private boolean right;
    /**
     * Fraction, from 0 to 1, of the whole drawing shown so far.
     */
    private float progress;
    private CircleListener circleListener;
    private ValueAnimator animator;

    public RightOrWrongView(Context context) {
        this(context, null);
    }

    public RightOrWrongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCircleListener(CircleListener circleListener) {
        this.circleListener = circleListener;
    }

    public void setRightOrWrong(boolean right) {
        this.right = right;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Needed because Animator.cancel() also calls onAnimationEnd, so without it a
            // superseded run would still fire the listener.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && circleListener != null) {
                    circleListener.playResultAnimation();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves a tenth of the size as margin. For size 120, r = 60 - 12 = 48 and the stroke is
        // 10, so the stroke's outer edge at 53 stays inside the view.
        float r = size / 2 - size / 10;
        paint.setStrokeWidth(size / 12);
        paint.setColor(right ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0xF4, 0x43, 0x36));
        // the circle in the first half, the mark in the second
        float circle = Math.min(1f, progress * 2);
        // A start angle of -90 begins at twelve o'clock. At progress 0.25, circle is 0.5, which
        // draws a half circle.
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, 360 * circle, false, paint);
        // Up to the midpoint only the circle is drawn.
        if (progress <= 0.5f) {
            return;
        }
        mark.reset();
        if (right) {
            mark.moveTo(cx - r * 0.5f, cy);
            mark.lineTo(cx - r * 0.1f, cy + r * 0.4f);
            mark.lineTo(cx + r * 0.5f, cy - r * 0.35f);
        } else {
            mark.moveTo(cx - r * 0.4f, cy - r * 0.4f);
            mark.lineTo(cx + r * 0.4f, cy + r * 0.4f);
            // The second moveTo starts a new contour, so the cross is two separate strokes.
            mark.moveTo(cx + r * 0.4f, cy - r * 0.4f);
            mark.lineTo(cx - r * 0.4f, cy + r * 0.4f);
        }
        // Maps progress 0.5..1 onto 0..1, so progress 0.75 gives part 0.5.
        float part = (progress - 0.5f) * 2;
        drawn.reset();
        PathMeasure measure = new PathMeasure(mark, false);
        // Each contour is cut at the same fraction of its own length, so the two strokes of the
        // cross grow together. The tick has a single contour.
        do {
            measure.getSegment(0, measure.getLength() * part, drawn, true);
        } while (measure.nextContour());
        canvas.drawPath(drawn, paint);
    }
}
