/*
 * Implemented by view holders so they hear when a drag or swipe starts and ends.
 */
package cn.braretec.bece.helper.swipe;

import android.content.Context;

public interface SwipeItemState {
    void onSelected(Context context);

    void onCleared(Context context);
}
