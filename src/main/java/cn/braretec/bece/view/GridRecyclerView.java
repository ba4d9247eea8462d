/*
 * Lays out children in a grid whose column count follows the view's width. A column width comes
 * from the android:columnWidth attribute, and on each measure pass the measured width is divided
 * by it to set the span count of the GridLayoutManager installed at construction.
 */
package cn.braretec.bece.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView {
    private int columnWidth = -1;
    private GridLayoutManager layoutManager;

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            int[] attrsArray = { android.R.attr.columnWidth };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            // Stays -1 when the attribute is absent, so onMeasure never changes the span and the
            // grid keeps one column.
            columnWidth = array.getDimensionPixelSize( 0, -1 );
            array.recycle();
        }
        layoutManager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(layoutManager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0)
        {
            // For example, 1080 px wide with 300 px columns gives 3 spans. A width narrower than
            // one column is floored at 1.
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth );
            layoutManager.setSpanCount(spanCount);
        }
    }
}
