package cn.braretec.bece.cloze;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/**
 * One blank of a cloze text. It draws replaceText, the choice filled in (red when it is not
 * correct), over an underline at least as wide as the blank's placeholder. An empty replaceText is
 * an empty blank; tag holds the choice view that filled it.
 */
public class ClozeSpan extends ReplacementSpan {

    /** Told when the user taps a blank of the text. */
    public interface ClozeSpanListener {
        void onSpanClick(TextView textView, int index, ClozeSpan span);
    }

    public Object tag;
    public String replaceText = "";
    public boolean correct;

    /** Sets the blank's least width: that of this text in the TextView's font. */
    final String placeholder;

    ClozeSpan(String placeholder) {
        this.placeholder = placeholder;
    }

    boolean isEmpty() {
        return replaceText == null || replaceText.isEmpty();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        float width = Math.max(paint.measureText(placeholder), isEmpty() ? 0 : paint.measureText(replaceText));
        return (int) Math.ceil(width + paint.measureText(" "));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float width = getSize(paint, text, start, end, null);
        float space = paint.measureText(" ") / 2;
        int color = paint.getColor();
        canvas.drawLine(x + space, y + paint.descent() / 2, x + width - space, y + paint.descent() / 2, paint);
        if (!isEmpty()) {
            if (!correct) {
                paint.setColor(Color.RED);
            }
            float textWidth = paint.measureText(replaceText);
            canvas.drawText(replaceText, x + (width - textWidth) / 2, y, paint);
            paint.setColor(color);
        }
    }
}
