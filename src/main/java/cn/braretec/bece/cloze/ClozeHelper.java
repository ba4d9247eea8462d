package cn.braretec.bece.cloze;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a cloze text in a TextView and fills its blanks. In the text each blank is written in
 * square brackets, e.g. "c[a]t" or "I [like] apples": the bracketed part is the hidden answer
 * and becomes a ClozeSpan, in order. Tapping a blank reports it to the listener.
 */
public class ClozeHelper {
    private final List<ClozeSpan> spans = new ArrayList<>();
    private TextView textView;

    /**
     * @param letters true when each blank hides single letters: every blank is then as wide as one
     *                wide letter, so its width tells nothing; otherwise a blank is as wide as the
     *                words it hides.
     */
    public void bind(final ClozeSpan.ClozeSpanListener listener, final TextView textView, String clozeText, boolean letters) {
        this.textView = textView;
        spans.clear();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int from = 0;
        int open;
        while ((open = clozeText.indexOf('[', from)) >= 0) {
            int close = clozeText.indexOf(']', open);
            if (close < 0) {
                break;
            }
            builder.append(clozeText, from, open);
            String hidden = clozeText.substring(open + 1, close);
            final ClozeSpan span = new ClozeSpan(letters ? "W" : hidden);
            final int index = spans.size();
            spans.add(span);
            int start = builder.length();
            builder.append(hidden.replaceAll(".", "_"));
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onSpanClick(textView, index, span);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = close + 1;
        }
        builder.append(clozeText, from, clozeText.length());
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fills the first empty blank with the choice and keeps the choice's view in its tag.
     *
     * @return the blank's index, or -1 when no blank is empty
     */
    public int fillBlank(String choice, View choiceView) {
        int index = getEmptySpanIndex();
        if (index >= 0) {
            ClozeSpan span = spans.get(index);
            span.replaceText = choice;
            span.tag = choiceView;
            span.correct = false;
            // a filled blank may be wider: lay the text out again
            textView.setText(textView.getText());
        }
        return index;
    }

    public List<ClozeSpan> getSpans() {
        return spans;
    }

    /** The filled texts in blank order, joined by ",". */
    public String getAnswers() {
        StringBuilder answers = new StringBuilder();
        for (int i = 0; i < spans.size(); i++) {
            if (i > 0) {
                answers.append(',');
            }
            answers.append(spans.get(i).isEmpty() ? "" : spans.get(i).replaceText);
        }
        return answers.toString();
    }

    /** The index of the first empty blank, or -1 when every blank is filled. */
    public int getEmptySpanIndex() {
        for (int i = 0; i < spans.size(); i++) {
            if (spans.get(i).isEmpty()) {
                return i;
            }
        }
        return -1;
    }
}
