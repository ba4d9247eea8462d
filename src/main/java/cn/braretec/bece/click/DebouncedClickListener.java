package cn.braretec.bece.click;

import android.view.View;

/**
 * 只有与上一次点击（所有实例共享）间隔不到一秒的点击才会被处理
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Static, so all listeners share one clock. Starting at 0, the very first click is never
     * handled.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastClickTime;
        if (diff < 1000) {
            onClickDebounced(v);
        }
        // Updated even for unhandled clicks: with clicks 0.5s apart, the second and third are both
        // handled.
        lastClickTime = currentTime;
    }

    /**
     * Called when a click follows the previous click within one second.
     *
     * @param v The view that was clicked.
     */
    public abstract void onClickDebounced(View v);
}
