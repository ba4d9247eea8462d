// Stand-in for common.util.DensityUtils (the maker's kit common.util): only the members this app calls.
package common.util;

import android.content.Context;

public class DensityUtils {

    /** dp to whole pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
