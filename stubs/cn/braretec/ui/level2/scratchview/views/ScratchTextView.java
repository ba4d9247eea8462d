// Stand-in for the maker's UI library (cn.braretec.ui, scratchview): only the members this app calls.
package cn.braretec.ui.level2.scratchview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text under a grey layer that the user's finger scratches off; reset covers it again.
 */
public class ScratchTextView extends TextView {
    private final Paint coverPaint = new Paint();
    private final Paint scratchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path scratched = new Path();

    public ScratchTextView(Context context) {
        this(context, null);
    }

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverPaint.setColor(Color.LTGRAY);
        scratchPaint.setStyle(Paint.Style.STROKE);
        scratchPaint.setStrokeWidth(24 * context.getResources().getDisplayMetrics().density);
        scratchPaint.setStrokeCap(Paint.Cap.ROUND);
        scratchPaint.setStrokeJoin(Paint.Join.ROUND);
        scratchPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void reset() {
        scratched.reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scratched.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                scratched.lineTo(event.getX(), event.getY());
                break;
            default:
                return super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), coverPaint);
        canvas.drawPath(scratched, scratchPaint);
        canvas.restoreToCount(layer);
    }
}
