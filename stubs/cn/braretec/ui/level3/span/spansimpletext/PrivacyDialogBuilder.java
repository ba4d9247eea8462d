// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3.span.spansimpletext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A text whose parts can be styled: highlight picks every occurrence of a part, and the style
 * calls after it apply to those occurrences.
 */
public class PrivacyDialogBuilder extends SpannableString {
    private final Context context;
    private final List<Range> selected = new ArrayList<>();

    private PrivacyDialogBuilder(Context context, String text) {
        super(text);
        this.context = context;
    }

    public static PrivacyDialogBuilder create(Context context, String text) {
        return new PrivacyDialogBuilder(context, text);
    }

    public PrivacyDialogBuilder highlight(String part) {
        selected.clear();
        String text = toString();
        for (int at = part.isEmpty() ? -1 : text.indexOf(part); at >= 0; at = text.indexOf(part, at + part.length())) {
            selected.add(new Range(at, at + part.length()));
        }
        return this;
    }

    private interface SpanFactory {
        Object create(Range range);
    }

    /** Sets a new span from the factory on each selected part. */
    private PrivacyDialogBuilder style(SpanFactory factory) {
        for (Range range : selected) {
            setSpan(factory.create(range), range.from, range.to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public PrivacyDialogBuilder textColor(@ColorRes int color) {
        int value = ContextCompat.getColor(context, color);
        return style(range -> new ForegroundColorSpan(value));
    }

    public PrivacyDialogBuilder bold() {
        return style(range -> new StyleSpan(Typeface.BOLD));
    }

    public PrivacyDialogBuilder scaleSize(float proportion) {
        return style(range -> new RelativeSizeSpan(proportion));
    }

    public PrivacyDialogBuilder onClick(OnTextClickListener listener) {
        return style(range -> new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClicked(PrivacyDialogBuilder.this, range, null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        });
    }

    /** Lets the TextView pass taps on the text to its click listeners. */
    public PrivacyDialogBuilder attachTo(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        return this;
    }
}
