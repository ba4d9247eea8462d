package cn.braretec.bece.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that types its text out, one character per typing interval.
 */
public class AutoTypeTextView extends TextView {
    private int typingSpeed = 100;
    private String target = "";
    private int typed;
    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            if (typed < target.length()) {
                typed++;
                setText(target.substring(0, typed));
                postDelayed(this, typingSpeed);
            }
        }
    };

    public AutoTypeTextView(Context context) {
        this(context, null);
    }

    public AutoTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Milliseconds per character. */
    public void setTypingSpeed(int typingSpeed) {
        this.typingSpeed = typingSpeed;
    }

    /** Clears the text and types this one out, replacing any typing under way. */
    public void setTextAutoTyping(String text) {
        removeCallbacks(typeNext);
        target = text;
        typed = 0;
        setText("");
        postDelayed(typeNext, typingSpeed);
    }
}
