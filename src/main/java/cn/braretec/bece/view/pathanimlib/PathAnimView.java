/*
 * Animates tracing a path. setSourcePath stores the path, records its bounds for centring and
 * clears the traced part. startAnim runs a linear 0..1 animator and passes each value to trace,
 * which rebuilds tracedPath as that fraction of the total length across all contours. onDraw
 * shifts the canvas so the bounds sit centred, draws the whole path with the background paint,
 * then draws the traced part over it. Duration and repeat are read only in startAnim, so changes
 * to them apply from the next call.
 */
package cn.braretec.bece.view.pathanimlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Draws a path, centred, in the background colour, and animates tracing it in the foreground
 * colour from start to end.
 */
public class PathAnimView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path sourcePath = new Path();
    private final Path tracedPath = new Path();
    private final RectF bounds = new RectF();
    private int animDuration = 1500;
    private boolean animInfinite = true;
    private ValueAnimator animator;

    public PathAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (Paint paint : new Paint[]{bgPaint, fgPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            // Both strokes are 3 dp wide, converted to pixels with the screen density.
            paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        bgPaint.setColor(Color.GRAY);
        fgPaint.setColor(Color.WHITE);
    }

    public void setSourcePath(Path path) {
        sourcePath = path;
        // Bounds are taken once, here, so later edits to the same path object do not change the
        // centring.
        sourcePath.computeBounds(bounds, true);
        tracedPath.reset();
        invalidate();
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
    }

    public void setFgColor(int color) {
        fgPaint.setColor(color);
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    public void setAnimInfinite(boolean animInfinite) {
        this.animInfinite = animInfinite;
    }

    public void startAnim() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animDuration);
        animator.setInterpolator(new LinearInterpolator());
        // A repeat count of 0 traces once and ends at value 1, with the path fully traced.
        // INFINITE restarts from empty each cycle.
        animator.setRepeatCount(animInfinite ? ValueAnimator.INFINITE : 0);
        animator.addUpdateListener(animation -> trace((float) animation.getAnimatedValue()));
        animator.start();
    }

    /** Sets the traced part to the given fraction of the whole path's length. */
    private void trace(float fraction) {
        tracedPath.reset();
        PathMeasure measure = new PathMeasure(sourcePath, false);
        // First pass: sum the lengths of all contours.
        float total = 0;
        do {
            total += measure.getLength();
        } while (measure.nextContour());
        // For contours of 100 and 50 and fraction 0.8, left is 120. The first contour is drawn
        // whole, left drops to 20, and the second contour is drawn up to 20.
        float left = total * fraction;
        // setPath rewinds the measure to the first contour for the second pass.
        measure.setPath(sourcePath, false);
        do {
            float length = measure.getLength();
            measure.getSegment(0, Math.min(left, length), tracedPath, true);
            left -= length;
        } while (left > 0 && measure.nextContour());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Moves the bounds' top-left corner to where a centred box begins. For a width of 200 and
        // bounds from 30 to 130, x shifts by 50 - 30 = 20.
        canvas.translate((getWidth() - bounds.width()) / 2 - bounds.left, (getHeight() - bounds.height()) / 2 - bounds.top);
        canvas.drawPath(sourcePath, bgPaint);
        canvas.drawPath(tracedPath, fgPaint);
        canvas.restore();
    }
}
