// Stand-in for com.db.chart.view.LineChartView (library WilliamChart 2): only the members this app calls.
package com.db.chart.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.db.chart.animation.Animation;
import com.db.chart.model.LineSet;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each line set through its points (value against the border values, labels spaced evenly
 * across the width), with the fill under it, its dots, the x labels and the axes; tooltips are
 * laid over it as children.
 */
public class LineChartView extends RelativeLayout {

    private final List<LineSet> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float labelSize;
    private final float dotRadius;
    private int borderSpacing;
    private float minValue;
    private float maxValue = 10f;
    private AxisRenderer.LabelPosition yLabels = AxisRenderer.LabelPosition.OUTSIDE;
    private int labelsColor = Color.BLACK;
    private boolean xAxis = true;
    private boolean yAxis = true;
    private Tooltip tooltip;
    /** 0..1 while the entry animation runs, 1 after it. */
    private float progress = 1f;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        labelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void addData(LineSet set) {
        data.add(set);
    }

    public LineChartView setBorderSpacing(int spacing) {
        this.borderSpacing = spacing;
        return this;
    }

    public LineChartView setAxisBorderValues(float minValue, float maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        return this;
    }

    public LineChartView setYLabels(AxisRenderer.LabelPosition position) {
        this.yLabels = position;
        return this;
    }

    public LineChartView setLabelsColor(int color) {
        this.labelsColor = color;
        return this;
    }

    public LineChartView setXAxis(boolean hasAxis) {
        this.xAxis = hasAxis;
        return this;
    }

    public LineChartView setYAxis(boolean hasAxis) {
        this.yAxis = hasAxis;
        return this;
    }

    /** The tooltip shown when an entry is touched. */
    public void setTooltips(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * Grows the lines up from the bottom with the animation's easing, then runs its end action.
     */
    public void show(final Animation animation) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(Animation.DEFAULT_DURATION);
        if (animation.getEasing() != null) {
            animator.setInterpolator(animation.getEasing());
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                progress = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                progress = 1f;
                invalidate();
                if (animation.getEndAction() != null) {
                    animation.getEndAction().run();
                }
            }
        });
        animator.start();
    }

    /**
     * The touch area of each entry of the given set, a square around its point.
     */
    public ArrayList<Rect> getEntriesArea(int setIndex) {
        LineSet set = data.get(setIndex);
        ArrayList<Rect> areas = new ArrayList<>();
        int half = (int) (dotRadius * 3);
        for (int i = 0; i < set.values.length; i++) {
            int x = (int) xOf(i, set.values.length);
            int y = (int) yOf(set.values[i], 1f);
            areas.add(new Rect(x - half, y - half, x + half, y + half));
        }
        return areas;
    }

    /**
     * Adds the tooltip over the chart (after prepare placed it) and plays its enter animation.
     */
    public void showTooltip(Tooltip tooltip, boolean correctPosition) {
        // The correctPosition flag is ignored in this stub, so the tooltip stays where prepare
        // placed it, even partly outside the chart; WilliamChart's ChartView uses the flag to move
        // the tooltip back inside the chart's bounds.
        if (tooltip.getParent() != null) {
            removeView(tooltip);
        }
        addView(tooltip);
        if (tooltip.getEnterAnimation() != null) {
            tooltip.getEnterAnimation().start();
        }
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (tooltip == null || data.isEmpty() || event.getAction() != android.view.MotionEvent.ACTION_UP) {
            return tooltip != null;
        }
        ArrayList<Rect> areas = getEntriesArea(0);
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).contains((int) event.getX(), (int) event.getY())) {
                tooltip.prepare(areas.get(i), data.get(0).values[i]);
                showTooltip(tooltip, true);
                return true;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = chartBottom();
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(1f);
        paint.setColor(labelsColor);
        if (xAxis) {
            canvas.drawLine(borderSpacing, bottom, getWidth() - borderSpacing, bottom, paint);
        }
        if (yAxis) {
            canvas.drawLine(borderSpacing, borderSpacing, borderSpacing, bottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(labelSize);
        paint.setTextAlign(Paint.Align.CENTER);
        if (!data.isEmpty()) {
            String[] labels = data.get(0).labels;
            for (int i = 0; i < labels.length; i++) {
                canvas.drawText(labels[i], xOf(i, labels.length), getHeight() - labelSize / 2, paint);
            }
        }
        // Only the two border values are written as y labels in this stub, unlike WilliamChart,
        // whose axis writes a label at each step between the border values.
        if (yLabels != AxisRenderer.LabelPosition.NONE) {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(String.valueOf(maxValue), 0, yOf(maxValue, 1f), paint);
            canvas.drawText(String.valueOf(minValue), 0, bottom, paint);
        }
        for (LineSet set : data) {
            drawSet(canvas, set, bottom);
        }
    }

    private void drawSet(Canvas canvas, LineSet set, float bottom) {
        int count = set.values.length;
        int end = Math.min(set.end, count);
        if (end - set.begin < 1) {
            return;
        }
        Path line = new Path();
        for (int i = set.begin; i < end; i++) {
            float x = xOf(i, count);
            float y = yOf(set.values[i], progress);
            if (i == set.begin) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (set.hasFill) {
            Path fill = new Path(line);
            fill.lineTo(xOf(end - 1, count), bottom);
            fill.lineTo(xOf(set.begin, count), bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            paint.setColor(set.fillColor);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.thickness);
        paint.setColor(set.color);
        paint.setPathEffect(set.dashed != null ? new DashPathEffect(set.dashed, 0) : null);
        canvas.drawPath(line, paint);
        if (set.hasDots) {
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            paint.setColor(set.dotsColor);
            for (int i = set.begin; i < end; i++) {
                canvas.drawCircle(xOf(i, count), yOf(set.values[i], progress), dotRadius, paint);
            }
        }
    }

    private float chartBottom() {
        return getHeight() - labelSize * 2;
    }

    private float xOf(int index, int count) {
        float inner = getWidth() - 2f * borderSpacing;
        return count <= 1 ? getWidth() / 2f : borderSpacing + inner * index / (count - 1);
    }

    private float yOf(float value, float grow) {
        float top = borderSpacing;
        float bottom = chartBottom();
        float range = maxValue - minValue;
        float share = range == 0 ? 0 : (value - minValue) / range;
        return bottom - (bottom - top) * share * grow;
    }
}
