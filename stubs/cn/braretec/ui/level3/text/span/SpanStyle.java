// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3.text.span;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * A text style for SpannableTextBuilder.appendStyled: colour, bold and relative size.
 */
public class SpanStyle {
    private Integer color;
    private boolean bold;
    private float relativeSize = 1f;

    public SpanStyle setColor(int color) {
        this.color = color;
        return this;
    }

    public SpanStyle setBold() {
        bold = true;
        return this;
    }

    public SpanStyle setRelativeSize(float relativeSize) {
        this.relativeSize = relativeSize;
        return this;
    }

    void apply(Spannable text, int start, int end) {
        if (color != null) {
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (bold) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (relativeSize != 1f) {
            text.setSpan(new RelativeSizeSpan(relativeSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
