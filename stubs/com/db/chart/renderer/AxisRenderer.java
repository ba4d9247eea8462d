// Stand-in for com.db.chart.renderer.AxisRenderer (library WilliamChart 2): only the members this app calls.
package com.db.chart.renderer;

public abstract class AxisRenderer {

    /** Where an axis draws its labels; NONE draws none. */
    public enum LabelPosition {
        NONE, OUTSIDE, INSIDE
    }
}
