package cn.braretec.bece.view.layoutmanager.swipe;

import android.content.Context;
import android.util.TypedValue;

/**
 * How the card stack looks: how many cards show, and how much smaller and lower each card under
 * the top one is.
 */
public class SwipeConfig {
    public static int MAX_SHOW_COUNT = 6;
    public static float SCALE_GAP = 0.05f;
    public static int TRANS_Y_GAP;

    /** Sets the vertical gap, 15dp, in this screen's pixels. */
    public static void init(Context context) {
        TRANS_Y_GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
    }
}
