/*
 * Draws a line chart of learning values inside a card. The constructor copies the label and value
 * lists into arrays. The inherited start calls prepare, which builds an animated tooltip, adds two
 * line sets over the same points, styles the chart and shows it with a bounce animation. When that
 * animation ends, the end action passed to prepare runs first, then the tooltip appears on the
 * last point.
 */
package cn.braretec.bece.ui.statistics;

import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.animation.BounceInterpolator;

import androidx.cardview.widget.CardView;

import com.db.chart.model.LineSet;
import com.db.chart.util.Tools;

import cn.braretec.bece.R;

import com.db.chart.renderer.AxisRenderer;
import com.db.chart.tooltip.Tooltip;
import com.db.chart.view.LineChartView;

import java.util.ArrayList;

/**
 * 学习折线图表
 */
public class BookLearnChart extends ChartAnimator {

    private final Context context;
    private final LineChartView chartView;
    /**
     * These sample arrays are only initial values; the constructor always replaces both.
     */
    private String[] labels = {"3.7", "3.8", "3.9", "3.10", "3.11", "3.12", "3.13"};
    private float[] values = {3.5f, 4.7f, 4.3f, 8f, 6.5f, 9.9f, 7f};
    private Tooltip tooltip;
    /**
     * Set in prepare just before animateChart, because the animation's end Runnable reads this
     * field.
     */
    private Runnable endAction;

    /**
     * labelsList must hold Strings and valuesList must hold Floats, with labels[i] paired with
     * values[i]. Any other element type throws ClassCastException, and a null value throws
     * NullPointerException on unboxing.
     */
    public BookLearnChart(CardView card, Context context, ArrayList labelsList, ArrayList valuesList) {
        super(card);

        this.context = context;
        this.chartView = card.findViewById(R.id.chart);

        labels = new String[labelsList.size()];
        for (int i = 0; i < labelsList.size(); i++) {
            labels[i] = (String) labelsList.get(i);
        }

        values = new float[valuesList.size()];
        for (int i = 0; i < valuesList.size(); i++) {
            values[i] = (Float) valuesList.get(i);
        }
    }

    /**
     * The end Runnable uses index labels.length - 1, so it expects at least one point.
     * getEntriesArea(0) is the area list of the first set added, baseSet.
     */
    private void animateChart() {
        Runnable action = new Runnable() {

            @Override
            public void run() {
                endAction.run();
                tooltip.prepare(chartView.getEntriesArea(0).get(labels.length - 1), values[labels.length - 1]);
                chartView.showTooltip(tooltip, true);
            }
        };

        com.db.chart.animation.Animation anim = new com.db.chart.animation.Animation();
        anim.setEasing(new BounceInterpolator());
        anim.setEndAction(action);
        chartView.show(anim);
    }

    @Override
    public void prepare(Runnable endAction) {
        super.prepare(endAction);

        // The tooltip view is inflated from linechart_three_tooltip, with its text in R.id.value,
        // and sized 58 by 25 dp.
        tooltip = new Tooltip(context, R.layout.linechart_three_tooltip, R.id.value);
        tooltip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
        tooltip.setDimensions((int) Tools.fromDpToPx(58f), (int) Tools.fromDpToPx(25f));

        // The enter and exit animations scale and fade between 0 and 1 over 200 ms, and are set
        // only on API 14 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            PropertyValuesHolder alphaIn = PropertyValuesHolder.ofFloat(View.ALPHA, 1f);
            PropertyValuesHolder scaleYIn = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f);
            PropertyValuesHolder scaleXIn = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f);
            tooltip.setEnterAnimation(alphaIn, scaleYIn, scaleXIn).setDuration(200);

            PropertyValuesHolder alphaOut = PropertyValuesHolder.ofFloat(View.ALPHA, 0f);
            PropertyValuesHolder scaleYOut = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f);
            PropertyValuesHolder scaleXOut = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f);
            tooltip.setExitAnimation(alphaOut, scaleYOut, scaleXOut).setDuration(200);

            // The pivot is half of 65 dp across and 25 dp down, so scaling grows from the bottom.
            // At density 2, pivotX is 130 / 2 = 65 px and pivotY is 50 px.
            tooltip.setPivotX(Tools.fromDpToPx(65f) / 2f);
            tooltip.setPivotY(Tools.fromDpToPx(25f));
        }
        chartView.setTooltips(tooltip);

        // Both sets share the same data and differ only in style and range. With 7 labels, baseSet
        // (green, dashed) begins at index 5, and topSet (grey, solid) ends at index 6.
        LineSet baseSet = new LineSet(labels, values);
        baseSet.setColor(Color.parseColor("#1b967f"));
        baseSet.setFill(Color.parseColor("#315b5c"));
        baseSet.setDotsColor(Color.parseColor("#1b967f"));
        baseSet.setThickness(4f);
        baseSet.setDashed(new float[]{10f, 10f});
        baseSet.beginAt(labels.length - 2);
        chartView.addData(baseSet);

        LineSet topSet = new LineSet(labels, values);
        topSet.setColor(Color.parseColor("#b3b5bb"));
        topSet.setFill(Color.parseColor("#315b5c"));
        topSet.setDotsColor(Color.parseColor("#ffc755"));
        topSet.setThickness(4f);
        topSet.endAt(labels.length - 1);
        chartView.addData(topSet);

        chartView.setBorderSpacing((int) Tools.fromDpToPx(15f));
        // The Y range is fixed at 0 to 20 whatever the data holds, and the Y labels and both axes
        // are hidden.
        chartView.setAxisBorderValues(0f, 20f);
        chartView.setYLabels(AxisRenderer.LabelPosition.NONE);

        chartView.setLabelsColor(Color.parseColor("#6a84c3"));
        chartView.setXAxis(false);
        chartView.setYAxis(false);

        this.endAction = endAction;
        animateChart();
    }
}
