/*
 * Popup card showing a word and its definition text, revealed from the anchor by the parent class.
 */
package cn.braretec.bece.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.braretec.bece.R;

public class SimpleWordPopup extends CircularRevealPopupWindow {
    TextView wordEnView;
    TextView wordDefView;

    public SimpleWordPopup(
            Context context,
            String word,
            String def
    ) {
        // Inflated without a parent, so the window size comes from the setWidth and setHeight
        // calls below.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_popup_word_simple_card, null);
        setContentView(rootView);

        this.wordEnView = rootView.findViewById(R.id.word_en);
        this.wordDefView = rootView.findViewById(R.id.word_zh_def);

        this.wordEnView.setText(word);
        this.wordDefView.setText(def);

        // Sizes the popup to its content and closes it on an outside touch. Animation style 0
        // turns off the window animation, leaving only the circular reveal.
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(0);
    }

}
