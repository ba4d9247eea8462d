package cn.braretec.bece.view.layoutmanager.swipe;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Swipes the top card of an OverLayCardLayoutManager stack left or right. A swiped card goes to
 * the bottom of the stack: it is moved to the start of the item list, so mItemList.get(0) is the
 * card just swiped when onSwiped returns.
 */
public class SwipeCallback extends ItemTouchHelper.SimpleCallback {
    protected RecyclerView mRecyclerView;
    protected RecyclerView.Adapter mAdapter;
    protected List mItemList;

    public SwipeCallback(RecyclerView rv, RecyclerView.Adapter adapter, List itemList) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        mRecyclerView = rv;
        mAdapter = adapter;
        mItemList = itemList;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Object card = mItemList.remove(viewHolder.getLayoutPosition());
        mItemList.add(0, card);
        mAdapter.notifyDataSetChanged();
    }

    /** The horizontal distance, in pixels, at which a card counts as swiped. */
    public float getThreshold(RecyclerView.ViewHolder viewHolder) {
        return mRecyclerView.getWidth() * getSwipeThreshold(viewHolder);
    }
}
