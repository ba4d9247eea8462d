package cn.braretec.bece.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn mirrored left to right, for the back face of a card that is turned over: once
 * the card is turned, the text reads the right way round.
 */
public class MirroredTextView extends TextView {

    public MirroredTextView(Context context) {
        this(context, null);
    }

    public MirroredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
