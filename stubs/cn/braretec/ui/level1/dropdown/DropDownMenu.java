// Stand-in for the maker's UI library (cn.braretec.ui, dropdown): only the members this app calls.
package cn.braretec.ui.level1.dropdown;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretec.ui.level1.dropdown.adapter.MenuAdapter;

/**
 * A row of menu tabs over the content (the views this layout holds in XML). Tapping a tab opens
 * its panel over the content, under a dimming mask; tapping the tab again or the mask closes it.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabBar;
    private final FrameLayout frame;
    private final View mask;
    private final FrameLayout panels;
    private int current = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        frame = new FrameLayout(context);
        mask = new View(context);
        mask.setBackgroundColor(0x88000000);
        mask.setVisibility(GONE);
        mask.setOnClickListener(v -> close());
        panels = new FrameLayout(context);
        panels.setVisibility(GONE);
        frame.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frame.addView(panels, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Moves the views given in XML under the tabs, beneath the mask. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 2) {
            View content = getChildAt(2);
            removeViewAt(2);
            frame.addView(content, frame.getChildCount() - 2);
        }
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        close();
        tabBar.removeAllViews();
        panels.removeAllViews();
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getMenuTitle(i));
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(v -> {
                if (current == position) {
                    close();
                } else {
                    open(position);
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

            View panel = adapter.getView(i, panels);
            if (panel.getParent() == null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                lp.bottomMargin = adapter.getBottomMargin(i);
                panels.addView(panel, lp);
            }
            panel.setVisibility(GONE);
        }
    }

    private void open(int position) {
        current = position;
        for (int i = 0; i < panels.getChildCount(); i++) {
            panels.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        mask.setVisibility(VISIBLE);
        panels.setVisibility(VISIBLE);
    }

    public void setTabText(int position, String text) {
        ((TextView) tabBar.getChildAt(position)).setText(text);
    }

    public void close() {
        current = -1;
        mask.setVisibility(GONE);
        panels.setVisibility(GONE);
    }

    public boolean isShowing() {
        return current != -1;
    }
}
