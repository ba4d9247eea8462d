// Stand-in for the maker's UI library (cn.braretec.ui, swipingrecycler): only the members this app calls.
package cn.braretec.ui.level1.swipingrecycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds a list that shows its adapter's items as a stack of cards, the first item on top. Swiping
 * the top card aside puts it at the back of the stack and brings up the next item, round and round.
 */
public class SwipingRecyclerBuilder {
    private final Context context;
    private RecyclerView.Adapter adapter;
    private int spacing;
    private final int[] margins = new int[4];
    private int stackCount = 3;

    public SwipingRecyclerBuilder(Context context) {
        this.context = context;
    }

    public SwipingRecyclerBuilder setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /** How far, in dp, each card below the top one shows under the card above it. */
    public SwipingRecyclerBuilder setSpacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    /** Each card's margins, in dp. */
    public SwipingRecyclerBuilder setItemMargins(int left, int top, int right, int bottom) {
        margins[0] = left;
        margins[1] = top;
        margins[2] = right;
        margins[3] = bottom;
        return this;
    }

    /** How many cards of the stack show. */
    public SwipingRecyclerBuilder setStackCount(int stackCount) {
        this.stackCount = stackCount;
        return this;
    }

    public ViewGroup build() {
        final float density = context.getResources().getDisplayMetrics().density;
        final RecyclerView recyclerView = new RecyclerView(context);
        final StackLayoutManager layoutManager = new StackLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                layoutManager.top = (layoutManager.top + 1) % Math.max(1, adapter.getItemCount());
                adapter.notifyDataSetChanged();
            }
        }).attachToRecyclerView(recyclerView);
        layoutManager.density = density;
        return recyclerView;
    }

    private class StackLayoutManager extends RecyclerView.LayoutManager {
        int top;
        float density;

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            detachAndScrapAttachedViews(recycler);
            int count = getItemCount();
            if (count == 0) {
                return;
            }
            top %= count;
            int shown = Math.min(count, Math.max(1, stackCount));
            int gap = (int) (spacing * density);
            // the lowest card first, so the top card is drawn last
            for (int level = shown - 1; level >= 0; level--) {
                View view = recycler.getViewForPosition((top + level) % count);
                addView(view);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                lp.setMargins((int) (margins[0] * density), (int) (margins[1] * density),
                        (int) (margins[2] * density), (int) (margins[3] * density));
                measureChildWithMargins(view, 0, gap * (shown - 1));
                int left = getPaddingLeft();
                int y = getPaddingTop() + gap * level;
                layoutDecoratedWithMargins(view, left, y, left + getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin,
                        y + getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin);
                view.setScaleX(1 - 0.04f * level);
            }
        }
    }
}
