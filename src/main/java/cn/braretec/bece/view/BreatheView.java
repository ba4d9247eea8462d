package cn.braretec.bece.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A breathing circle: over each duration it swells from the least to the greatest radius while
 * its colour turns from the main colour to the goal colour, then shrinks back, and waits the
 * interval before the next breath. Radii are in dp.
 */
public class BreatheView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private int interval = 1000;
    private int duration = 2000;
    private int minRadius = 20;
    private int maxRadius = 60;
    private int mainColor = Color.WHITE;
    private int goalColor = Color.WHITE;
    private float breath;
    private ValueAnimator animator;

    public BreatheView(Context context) {
        this(context, null);
    }

    public BreatheView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
    }

    public void setGoalColor(int goalColor) {
        this.goalColor = goalColor;
    }

    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        // one breath (in and out) over duration, then the interval at rest
        final float total = duration + interval;
        animator = ValueAnimator.ofFloat(0f, total);
        animator.setDuration((long) total);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(null);
        animator.addUpdateListener(animation -> {
            float time = (float) animation.getAnimatedValue();
            breath = time < duration ? (float) Math.sin(Math.PI * time / duration) : 0f;
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float radius = (minRadius + (maxRadius - minRadius) * breath) * density;
        paint.setColor((int) evaluator.evaluate(breath, mainColor, goalColor));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
