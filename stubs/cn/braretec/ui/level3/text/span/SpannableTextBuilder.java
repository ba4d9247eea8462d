// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3.text.span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import androidx.annotation.DrawableRes;

/**
 * Builds a styled text piece by piece.
 */
public class SpannableTextBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public SpannableTextBuilder() {
    }

    public SpannableTextBuilder(String initialText) {
        text.append(initialText);
    }

    /** Appends the placeholder, shown as the drawable. */
    public SpannableTextBuilder appendImage(String placeholder, Context context, @DrawableRes int drawable) {
        int start = text.length();
        text.append(placeholder);
        text.setSpan(new ImageSpan(context, drawable), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** Appends the text in a typeface style (android.graphics.Typeface.NORMAL, BOLD, ...). */
    public SpannableTextBuilder appendText(String value, int typefaceStyle) {
        int start = text.length();
        text.append(value);
        text.setSpan(new StyleSpan(typefaceStyle), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** Puts the drawable right after the first occurrence of the target in the text. */
    public SpannableTextBuilder setImageSpan(String target, Context context, @DrawableRes int drawable) {
        int index = text.toString().indexOf(target);
        if (index >= 0) {
            int at = index + target.length();
            text.insert(at, " ");
            text.setSpan(new ImageSpan(context, drawable), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableTextBuilder appendStyled(String value, SpanStyle style) {
        int start = text.length();
        text.append(value);
        style.apply(text, start, text.length());
        return this;
    }

    public SpannableTextBuilder appendColored(String value, int color) {
        int start = text.length();
        text.append(value);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        return text;
    }
}
