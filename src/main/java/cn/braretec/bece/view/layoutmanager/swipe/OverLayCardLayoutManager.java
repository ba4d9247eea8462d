package cn.braretec.bece.view.layoutmanager.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the last SwipeConfig.MAX_SHOW_COUNT items on top of each other, centred, the last item on
 * top. Each card below the top one is smaller by SCALE_GAP and lower by TRANS_Y_GAP; the lowest
 * shown card sits where the one above it does, so it appears when the top card leaves.
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        for (int position = Math.max(0, count - SwipeConfig.MAX_SHOW_COUNT); position < count; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);

            int level = Math.min(count - position - 1, SwipeConfig.MAX_SHOW_COUNT - 2);
            view.setScaleX(1 - SwipeConfig.SCALE_GAP * (count - position - 1));
            view.setScaleY(1 - SwipeConfig.SCALE_GAP * Math.max(level, 0));
            view.setTranslationY(SwipeConfig.TRANS_Y_GAP * Math.max(level, 0));
        }
    }
}
