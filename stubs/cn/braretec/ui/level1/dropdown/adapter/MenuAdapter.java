// Stand-in for the maker's UI library (cn.braretec.ui, dropdown): only the members this app calls.
package cn.braretec.ui.level1.dropdown.adapter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * The menus of a DropDownMenu: a tab title and a panel for each.
 */
public interface MenuAdapter {
    int getMenuCount();

    String getMenuTitle(int position);

    /** The space, in pixels, to leave below the panel of this menu. */
    int getBottomMargin(int position);

    View getView(int position, FrameLayout parentContainer);
}
