// Stand-in for the maker's UI library (cn.braretec.ui, level3): only the members this app calls.
package cn.braretec.ui.level3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small label: white text on a rounded coloured background.
 */
public class LabelTag extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public LabelTag(Context context) {
        this(context, null);
    }

    public LabelTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        background.setCornerRadius(4 * density);
        background.setColor(Color.GRAY);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setPadding((int) (6 * density), (int) (2 * density), (int) (6 * density), (int) (2 * density));
    }

    public void setBgColor(int color) {
        background.setColor(color);
    }
}
