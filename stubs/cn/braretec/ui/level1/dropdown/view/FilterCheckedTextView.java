// Stand-in for the maker's UI library (cn.braretec.ui, dropdown): only the members this app calls.
package cn.braretec.ui.level1.dropdown.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * A row of a drop-down list: its text turns the accent colour while it is checked.
 */
public class FilterCheckedTextView extends CheckedTextView {

    public FilterCheckedTextView(Context context) {
        this(context, null);
    }

    public FilterCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        setTextColor(checked ? Color.rgb(0xFF, 0x40, 0x81) : Color.DKGRAY);
    }
}
