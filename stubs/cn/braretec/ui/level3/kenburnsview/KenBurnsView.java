// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3.kenburnsview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that slowly zooms and pans, back and forth over 20 s.
 */
public class KenBurnsView extends ImageView {
    private static final long PERIOD = 20000;
    private final long startTime = SystemClock.uptimeMillis();

    public KenBurnsView(Context context) {
        this(context, null);
    }

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long time = (SystemClock.uptimeMillis() - startTime) % (2 * PERIOD);
        float t = (time < PERIOD ? time : 2 * PERIOD - time) / (float) PERIOD;
        float scale = 1f + 0.2f * t;
        canvas.save();
        canvas.scale(scale, scale, getWidth() * (0.3f + 0.4f * t), getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
        if (getDrawable() != null) {
            postInvalidateOnAnimation();
        }
    }
}
