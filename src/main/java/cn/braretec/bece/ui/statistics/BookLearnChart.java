package cn.braretec.bece.ui.statistics;

import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.animation.BounceInterpolator;

import androidx.cardview.widget.CardView;

import c.a.a.c.c_2;
import c.a.a.d.b_2;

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
     * Sample data only; the constructor always replaces both arrays.
     */
    private String[] labels = {"3.7", "3.8", "3.9", "3.10", "3.11", "3.12", "3.13"};
    private float[] values = {3.5f, 4.7f, 4.3f, 8f, 6.5f, 9.9f, 7f};
    private Tooltip tooltip;
    private Runnable endAction;

    public BookLearnChart(CardView card, Context context, ArrayList labelsList, ArrayList valuesList) {
        super(card);

        this.context = context;
        this.chartView = (LineChartView) card.findViewById(R.id.chart);

        // Labels must be Strings and values Floats, or the casts throw ClassCastException.
        labels = new String[labelsList.size()];
        for (int i = 0; i < labelsList.size(); i++) {
            labels[i] = (String) labelsList.get(i);
        }

        values = new float[valuesList.size()];
        for (int i = 0; i < valuesList.size(); i++) {
            values[i] = (Float) valuesList.get(i);
        }
    }

    private void animateChart() {
        Runnable action = new Runnable() {

            @Override
            public void run() {
                endAction.run();
                // Indexes values by labels.length - 1, so both lists must be non-empty and values
                // at least as long as labels, or this throws.
                tooltip.h((Rect) chartView.I(0).get(labels.length - 1), values[labels.length - 1]);
                chartView.Y(tooltip, true);
            }
        };

        c.a.a.a.a_2 anim = new c.a.a.a.a_2();
        anim.p(new BounceInterpolator());
        anim.q(action);
        chartView.X(anim);
    }

    @Override
    public void prepare(Runnable endAction) {
        // The base reset runs before the tooltip and data sets are built.
        super.prepare(endAction);

        tooltip = new Tooltip(context, R.layout.linechart_three_tooltip, R.id.value);
        tooltip.l(Tooltip.Alignment.BOTTOM_TOP);
        tooltip.i((int) b_2.b(58f), (int) b_2.b(25f));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.ALPHA, 1f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f);
            PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f);
            tooltip.j(pvhX, pvhY, pvhZ).setDuration(200);

            PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat(View.ALPHA, 0f);
            PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f);
            PropertyValuesHolder pvhZ2 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f);
            tooltip.k(pvhX2, pvhY2, pvhZ2).setDuration(200);

            // Pivot is half of 65 horizontally and 25 vertically, through the same conversion as
            // the tooltip size, so scaling grows from there.
            tooltip.setPivotX(b_2.b(65f) / 2f);
            tooltip.setPivotY(b_2.b(25f));
        }
        chartView.S(tooltip);

        c_2 baseSet = new c_2(labels, values);
        baseSet.I(Color.parseColor("#1b967f"));
        baseSet.L(Color.parseColor("#315b5c"));
        baseSet.K(Color.parseColor("#1b967f"));
        baseSet.M(4f);
        baseSet.J(new float[]{10f, 10f});
        // With seven labels this passes 5.
        baseSet.o(labels.length - 2);
        chartView.w(baseSet);

        c_2 topSet = new c_2(labels, values);
        topSet.I(Color.parseColor("#b3b5bb"));
        topSet.L(Color.parseColor("#315b5c"));
        topSet.K(Color.parseColor("#ffc755"));
        topSet.M(4f);
        // With seven labels this passes 6, the last point.
        topSet.p(labels.length - 1);
        chartView.w(topSet);

        chartView.Q((int) b_2.b(15f));
        chartView.P(0f, 20f);
        chartView.V(AxisRenderer.LabelPosition.NONE);

        chartView.R(Color.parseColor("#6a84c3"));
        chartView.T(false);
        chartView.U(false);

        // Stored before animateChart so its finishing action can run it.
        this.endAction = endAction;
        animateChart();
    }
}
