// Stand-in for the maker's UI library (cn.braretec.ui, relativepopupwindow): only the members this app calls.
package cn.braretec.ui.level2.relativepopupwindow;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup shown at a place relative to an anchor view.
 * Vertical positions: 0 centred on the anchor, 1 above it, 2 below it, 3 its top on the anchor's
 * top, 4 its bottom on the anchor's bottom. Horizontal positions: 0 centred, 1 left of the anchor,
 * 2 right of it, 3 left edges aligned, 4 right edges aligned.
 */
public class RelativePopupWindow extends PopupWindow {

    public void showOnAnchor(View anchor, int vertPos, int horizPos) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int x;
        switch (horizPos) {
            case 1:
                x = -width;
                break;
            case 2:
                x = anchor.getWidth();
                break;
            case 3:
                x = 0;
                break;
            case 4:
                x = anchor.getWidth() - width;
                break;
            default:
                x = (anchor.getWidth() - width) / 2;
                break;
        }
        // showAsDropDown places the popup from the anchor's bottom edge
        int y;
        switch (vertPos) {
            case 1:
                y = -anchor.getHeight() - height;
                break;
            case 2:
                y = 0;
                break;
            case 3:
                y = -anchor.getHeight();
                break;
            case 4:
                y = -height;
                break;
            default:
                y = -(anchor.getHeight() + height) / 2;
                break;
        }
        showOnAnchorWithOffset(anchor, x, y, Gravity.NO_GRAVITY, vertPos);
    }

    /**
     * Shows the popup at this offset from the anchor's bottom-left corner.
     *
     * @param popDirection the vertical position it was placed at, as in showOnAnchor
     */
    public void showOnAnchorWithOffset(View anchor, int xOff, int yOff, int gravity, int popDirection) {
        showAsDropDown(anchor, xOff, yOff, gravity);
    }
}
