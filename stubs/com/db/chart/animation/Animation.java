// Stand-in for com.db.chart.animation.Animation (library WilliamChart 2): only the members this app calls.
package com.db.chart.animation;

import android.view.animation.Interpolator;

/**
 * How a chart grows in when shown: its easing, its length and what runs at the end.
 */
public class Animation {

    /** The library's default length of the entry animation. */
    public static final long DEFAULT_DURATION = 1000;

    private Interpolator easing;
    private Runnable endAction;

    public Animation setEasing(Interpolator easing) {
        this.easing = easing;
        return this;
    }

    public Animation setEndAction(Runnable endAction) {
        this.endAction = endAction;
        return this;
    }

    public Interpolator getEasing() {
        return easing;
    }

    public Runnable getEndAction() {
        return endAction;
    }
}
