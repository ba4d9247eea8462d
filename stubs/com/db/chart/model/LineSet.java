// Stand-in for com.db.chart.model.LineSet (library WilliamChart 2): only the members this app calls.
package com.db.chart.model;

import android.graphics.Color;

/**
 * One line of a chart: a value for each label, drawn from beginAt up to endAt.
 */
public class LineSet {

    public final String[] labels;
    public final float[] values;
    public int color = Color.BLACK;
    public int fillColor;
    public boolean hasFill;
    public int dotsColor;
    public boolean hasDots;
    public float thickness = 4f;
    public float[] dashed;
    public int begin;
    public int end;

    public LineSet(String[] labels, float[] values) {
        this.labels = labels;
        this.values = values;
        this.end = values.length;
    }

    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    public LineSet setFill(int color) {
        this.fillColor = color;
        this.hasFill = true;
        return this;
    }

    public LineSet setDotsColor(int color) {
        this.dotsColor = color;
        this.hasDots = true;
        return this;
    }

    public LineSet setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    public LineSet setDashed(float[] intervals) {
        this.dashed = intervals;
        return this;
    }

    /** The line starts at this entry. */
    public LineSet beginAt(int index) {
        this.begin = index;
        return this;
    }

    /** The line ends at this entry (exclusive, as in the library). */
    public LineSet endAt(int index) {
        this.end = index;
        return this;
    }
}
