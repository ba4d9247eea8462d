// Stand-in for com.db.chart.tooltip.Tooltip (library WilliamChart 2): only the members this app calls.
package com.db.chart.tooltip;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A view inflated from a layout that shows an entry's value next to the entry.
 */
public class Tooltip extends RelativeLayout {

    private final TextView valueView;
    private Alignment verticalAlignment = Alignment.CENTER;
    private int width;
    private int height;
    private ObjectAnimator enterAnimation;
    private ObjectAnimator exitAnimation;

    public Tooltip(Context context, int layoutId, int valueId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        valueView = findViewById(valueId);
    }

    public void setVerticalAlignment(Alignment alignment) {
        this.verticalAlignment = alignment;
    }

    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ObjectAnimator setEnterAnimation(PropertyValuesHolder... values) {
        enterAnimation = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return enterAnimation;
    }

    public ObjectAnimator setExitAnimation(PropertyValuesHolder... values) {
        exitAnimation = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return exitAnimation;
    }

    /**
     * Sizes and places the tooltip at the entry's area, centred on it, and shows the value.
     */
    public void prepare(Rect area, float value) {
        LayoutParams params = new LayoutParams(width > 0 ? width : area.width(), height > 0 ? height : area.height());
        params.leftMargin = area.centerX() - params.width / 2;
        switch (verticalAlignment) {
            case BOTTOM_TOP:
                params.topMargin = area.top - params.height;
                break;
            case TOP_BOTTOM:
                params.topMargin = area.bottom;
                break;
            default:
                params.topMargin = area.centerY() - params.height / 2;
                break;
        }
        setLayoutParams(params);
        if (valueView != null) {
            valueView.setText(String.valueOf(value));
        }
    }

    public ObjectAnimator getEnterAnimation() {
        return enterAnimation;
    }

    public ObjectAnimator getExitAnimation() {
        return exitAnimation;
    }

    /** Where the tooltip sits against the entry: BOTTOM_TOP puts its bottom on the entry's top. */
    public enum Alignment {
        BOTTOM_TOP, TOP_BOTTOM, CENTER
    }
}
