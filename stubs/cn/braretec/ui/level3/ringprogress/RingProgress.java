// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3.ringprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Concentric progress rings, the first outermost, each swept to its progress over the sweep
 * angle; the first ring's label is written in the middle. A tap on a ring selects it.
 */
public class RingProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<Ring> rings = new ArrayList<>();
    private int sweepAngle = 360;
    private boolean showBackground;
    private int backgroundColor;
    private boolean showShadow;
    private int shadowColor;
    private float animated = 1f;
    private OnSelectRing onSelectRing;

    public RingProgress(Context context) {
        this(context, null);
    }

    public RingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public void setBackgroundRing(boolean show, int color) {
        showBackground = show;
        backgroundColor = color;
    }

    public void setShadowRing(boolean show, int color) {
        showShadow = show;
        shadowColor = color;
    }

    /** Rounds the rings' ends. */
    public void setCorner(boolean round) {
        ringPaint.setStrokeCap(round ? Paint.Cap.ROUND : Paint.Cap.BUTT);
    }

    public void setOnSelectRing(OnSelectRing onSelectRing) {
        this.onSelectRing = onSelectRing;
    }

    /** Shows these rings, sweeping them from nothing to their progress in the given time. */
    public void setData(List<Ring> rings, int animationMillis) {
        this.rings = rings;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationMillis);
        animator.addUpdateListener(animation -> {
            animated = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float ringWidth() {
        return Math.min(getWidth(), getHeight()) / 2f / (rings.size() + 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = ringWidth();
        ringPaint.setStrokeWidth(width * 0.8f);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < rings.size(); i++) {
            Ring ring = rings.get(i);
            float radius = Math.min(cx, cy) - width * (i + 0.5f);
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float start = -90 + (360 - sweepAngle) / 2f;
            if (showShadow) {
                ringPaint.setColor(shadowColor);
                canvas.save();
                canvas.translate(0, width * 0.15f);
                canvas.drawArc(oval, start, sweepAngle * ring.progress / 100f * animated, false, ringPaint);
                canvas.restore();
            }
            if (showBackground) {
                ringPaint.setColor(backgroundColor);
                canvas.drawArc(oval, start, sweepAngle, false, ringPaint);
            }
            ringPaint.setColor(ring.color);
            canvas.drawArc(oval, start, sweepAngle * ring.progress / 100f * animated, false, ringPaint);
        }
        if (!rings.isEmpty()) {
            Ring first = rings.get(0);
            textPaint.setColor(first.textColor);
            textPaint.setTextSize(width * 1.2f);
            canvas.drawText(first.label, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onSelectRing != null && !rings.isEmpty()) {
            float distance = (float) Math.hypot(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f);
            int index = (int) ((Math.min(getWidth(), getHeight()) / 2f - distance) / ringWidth());
            if (index >= 0 && index < rings.size()) {
                onSelectRing.onSelectRing(rings.get(index));
            }
        }
        return onSelectRing != null;
    }
}
