// Stand-in for x.how.kit.utils.DisplayUtils (the maker's kit x.how.kit): only the members this app calls.
package x.how.kit.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
