package cn.braretec.bece.click;

import android.view.View;

/**
 * 与上一次点击（所有实例共享）间隔不到一秒的点击会被忽略，其余的点击才会被处理
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Static, so all listeners share one clock. Starting at 0, the very first click is always
     * handled.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastClickTime;
        if (diff >= 1000) {
            onClickDebounced(v);
        }
        // Updated even for dropped clicks: with clicks 0.5s apart, only the first is handled.
        lastClickTime = currentTime;
    }

    /**
     * Called when a click comes at least one second after the previous click.
     *
     * @param v The view that was clicked.
     */
    public abstract void onClickDebounced(View v);
}
