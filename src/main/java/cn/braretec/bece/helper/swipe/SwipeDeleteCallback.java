/*
 * Lets RecyclerView rows be dragged up or down and swiped toward the end edge, each only when its
 * constructor flag is set. Finished swipes and each drag step go to a SwipeListener as adapter
 * positions. View holders hear through SwipeItemState when a gesture starts and when it ends.
 * While a row is swiped right, a red strip with a delete icon is drawn in the space it leaves.
 */
package cn.braretec.bece.helper.swipe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import cn.braretec.bece.R;

/**
 * Every view holder in the attached list must implement SwipeItemState, because selection and
 * clearing cast to it and would throw ClassCastException otherwise.
 */
public class SwipeDeleteCallback extends ItemTouchHelper.Callback {

    private final SwipeListener listener;
    /**
     * One Paint is reused on every frame; its colour is set again before each rectangle.
     */
    Paint paint = new Paint();
    /**
     * Both flags are fixed at construction and read only by getMovementFlags.
     */
    private boolean swipeEnabled;
    private boolean dragEnabled;
    private Context context;

    public SwipeDeleteCallback(SwipeListener listener, Context context, boolean swipeEnabled, boolean dragEnabled) {
        this.listener = listener;
        this.context = context;
        this.swipeEnabled = swipeEnabled;
        this.dragEnabled = dragEnabled;
    }

    /**
     * ItemTouchHelper passes a null holder when the state returns to idle, so only gesture starts
     * are reported here and the end comes through clearView.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 非空闲状态时通知item被选中
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            SwipeItemState itemViewHolder = (SwipeItemState) viewHolder;
            itemViewHolder.onSelected(context);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base class resets the row's translation first, then the holder can undo its selected
        // look.
        super.clearView(recyclerView, viewHolder);
        SwipeItemState itemViewHolder = (SwipeItemState) viewHolder;
        itemViewHolder.onCleared(context);
    }


    @Override
    public int getBoundingBoxMargin() {
        return super.getBoundingBoxMargin();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // A row can only be dropped onto a row of the same view type.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Returning true makes ItemTouchHelper treat the move as done, so the listener gets every
        // intermediate step, not only the final drop.
        listener.onMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
        // A dragged row must overlap another by 10% of its size before onMove fires.
        return 0.1f;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // The row must travel 90% of its width before release counts as a swipe.
        return 0.9f;
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 拖动：上下（3）；滑动：向右（32）
        return makeMovementFlags(dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, swipeEnabled ? ItemTouchHelper.END : 0);
    }


    /**
     * A swipe still needs the swipe flag from getMovementFlags, so swipeEnabled false blocks it.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press never starts a drag, so drags must begin through ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // The base call translates the row first, and the strip below is drawn under it in the gap
        // the row uncovers.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View itemView = viewHolder.itemView;
            // 左滑 dX < 0 ；右滑dX>0
            if (dX > 0) {
                // The icon is decoded on every frame and freed at the end of the same frame.
                Bitmap icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_delete_white_24dp);

                paint.setColor(ContextCompat.getColor(this.context, R.color.red500));
                c.drawRect((float) itemView.getLeft() + common.util.DensityUtils.dp2px(this.context, 0), itemView.getTop(), dX + common.util.DensityUtils.dp2px(this.context, 0), itemView.getBottom(), paint);
                // The icon sits 16dp from the left edge and is centred vertically: a 100px row
                // with a 48px icon puts it at top + 26.
                c.drawBitmap(icon,
                        (float) itemView.getLeft() + common.util.DensityUtils.dp2px(this.context, 16),
                        itemView.getTop() + ((float) itemView.getBottom() - itemView.getTop() - icon.getHeight()) / 2, paint);

                icon.recycle();
            }
        }
    }


    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // Drag settling takes 200 ms; swipe and every other animation take 350 ms.
        return animationType == ItemTouchHelper.ANIMATION_TYPE_DRAG ? 200 : 350;
    }

}
