// Stand-in for com.db.chart.util.Tools (library WilliamChart 2): only the members this app calls.
package com.db.chart.util;

import android.content.res.Resources;

public final class Tools {

    private Tools() {
    }

    public static float fromDpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
