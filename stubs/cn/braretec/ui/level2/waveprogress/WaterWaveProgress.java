// Stand-in for the maker's UI library (cn.braretec.ui, waveprogress): only the members this app calls.
package cn.braretec.ui.level2.waveprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A round tank filled with waving water to the progress (0 to 100), with the percentage written
 * in the middle.
 */
public class WaterWaveProgress extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path water = new Path();
    private final Path circle = new Path();
    private int progress;
    private boolean showProgress = true;
    private boolean showNumerical = true;
    private float phase;
    private ValueAnimator wave;

    public WaterWaveProgress(Context context) {
        this(context, null);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.rgb(0x4F, 0xC3, 0xF7));
        waterPaint.setColor(Color.rgb(0x29, 0xB6, 0xF6));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        invalidate();
    }

    public void setShowNumerical(boolean showNumerical) {
        this.showNumerical = showNumerical;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** Sets the water waving, one wave length a second. */
    public void startWave() {
        if (wave != null) {
            return;
        }
        wave = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        wave.setDuration(1000);
        wave.setRepeatCount(ValueAnimator.INFINITE);
        wave.setInterpolator(new LinearInterpolator());
        wave.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        wave.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (wave != null) {
            wave.cancel();
            wave = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2 - size / 40;
        ringPaint.setStrokeWidth(size / 40);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        if (showProgress) {
            circle.reset();
            circle.addCircle(cx, cy, radius * 0.92f, Path.Direction.CW);
            float level = cy + radius - 2 * radius * progress / 100f;
            float amplitude = size / 30;
            water.reset();
            water.moveTo(cx - radius, cy + radius);
            for (float x = cx - radius; x <= cx + radius; x += 4) {
                water.lineTo(x, level + amplitude * (float) Math.sin(phase + 2 * Math.PI * (x - cx) / radius));
            }
            water.lineTo(cx + radius, cy + radius);
            water.close();
            canvas.save();
            canvas.clipPath(circle);
            canvas.drawPath(water, waterPaint);
            canvas.restore();
        }
        if (showNumerical) {
            textPaint.setTextSize(size / 5);
            canvas.drawText(progress + "%", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
