// Stand-in for the maker's UI library (cn.braretec.ui, arecycler): only the members this app calls.
package cn.braretec.ui.level1.arecycler.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout of XRecyclerView: AndroidX's, with the listener type the app names.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public interface OnRefreshListener extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    }

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
