// Stand-in for com.yarolegovich.lovelydialog.LovelyStandardDialog (library LovelyDialog): only the members this app calls.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/**
 * A message with a positive and a negative button; either one runs its listener and closes.
 */
public class LovelyStandardDialog extends AbsLovelyDialog<LovelyStandardDialog> {

    private final Button positive;
    private final Button negative;

    public LovelyStandardDialog(Context context, ButtonLayout buttonLayout) {
        super(context, 0);
        // The buttons sit in a LinearLayout built here, while the library inflates its own layout
        // for each ButtonLayout, so the look and order of the buttons may differ.
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(buttonLayout == ButtonLayout.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        positive = new Button(context);
        negative = new Button(context);
        positive.setVisibility(View.GONE);
        negative.setVisibility(View.GONE);
        buttons.addView(positive);
        buttons.addView(negative);
        body.addView(buttons);
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        positive.setTextColor(color);
        negative.setTextColor(color);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(int textRes, View.OnClickListener listener) {
        bind(positive, textRes, listener);
        return this;
    }

    public LovelyStandardDialog setNegativeButton(int textRes, View.OnClickListener listener) {
        bind(negative, textRes, listener);
        return this;
    }

    private void bind(Button button, int textRes, final View.OnClickListener listener) {
        button.setText(textRes);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public enum ButtonLayout {
        HORIZONTAL, VERTICAL
    }
}
