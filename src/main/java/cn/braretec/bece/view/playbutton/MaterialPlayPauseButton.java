/*
 * Draws a pink disc sized to the view's smaller side, with a white icon inside it: two bars while
 * playing, otherwise a right-pointing triangle. setPlaying stores the state and invalidates, so
 * the icon changes on the next draw. The view is made clickable in its constructor so that it
 * takes taps.
 */
package cn.braretec.bece.view.playbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round button showing a play triangle, or pause bars while its sound plays; the player sets
 * which through setPlaying.
 */
public class MaterialPlayPauseButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path icon = new Path();
    private boolean playing;

    public MaterialPlayPauseButton(Context context) {
        this(context, null);
    }

    public MaterialPlayPauseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(Color.rgb(0xFF, 0x40, 0x81));
        canvas.drawCircle(cx, cy, size / 2, paint);
        paint.setColor(Color.WHITE);
        // Half-height of the icon. In a 96 px view s is 24, so the bars and the triangle each span
        // 48 px vertically.
        float s = size / 4;
        icon.reset();
        if (playing) {
            icon.addRect(cx - s * 0.8f, cy - s, cx - s * 0.25f, cy + s, Path.Direction.CW);
            icon.addRect(cx + s * 0.25f, cy - s, cx + s * 0.8f, cy + s, Path.Direction.CW);
        } else {
            // The tip reaches s to the right of the centre while the base sits 0.6 s to the left.
            icon.moveTo(cx - s * 0.6f, cy - s);
            icon.lineTo(cx + s, cy);
            icon.lineTo(cx - s * 0.6f, cy + s);
            icon.close();
        }
        canvas.drawPath(icon, paint);
    }
}
