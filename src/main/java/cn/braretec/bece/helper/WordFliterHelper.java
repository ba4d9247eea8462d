/*
 * Swipe callback for a stacked card list: the top card can only be swiped away once it is dragged
 * off center. Follower cards grow and rise as the top card moves, and the top card tilts while a
 * know or not-know label fades in. onChildDraw records which side the card is on, and onSwiped
 * reads that record to tell the listener whether the head CardState went left or right.
 */
package cn.braretec.bece.helper;

import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import lib.adapter.recycler.base.SimpleViewHolder;
import cn.braretec.bece.R;
import cn.braretec.bece.card.CardState;
import cn.braretec.bece.view.layoutmanager.swipe.SwipeCallback;
import cn.braretec.bece.view.layoutmanager.swipe.SwipeConfig;

import java.util.List;

public class WordFliterHelper extends SwipeCallback {

    /**
     * Field initializers run after super(...) returns, so mRecyclerView is read as the
     * SwipeCallback constructor left it. This is 50dp in pixels, for example 100px at density 2.
     */
    int threshold = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mRecyclerView.getContext().getResources().getDisplayMetrics()));
    /**
     * True when the card's center was last drawn left of the RecyclerView's center. A frame where
     * the card is exactly centered keeps the previous value.
     */
    private boolean swipedLeft;
    SwipeListener listener;

    public enum CardDirection {
        LEFT,
        RIGHT,
        CENTER
    }

    public interface SwipeListener {
        void onCardSwiped(CardState cardState, CardDirection direction);
    }


    public WordFliterHelper(RecyclerView rv, RecyclerView.Adapter adapter, List itemList) {
        super(rv, adapter, itemList);
    }


    /**
     * getSwipeThreshold, getSwipeEscapeVelocity and getSwipeVelocityThreshold all return
     * Float.MAX_VALUE while the card is centered; the last two check the top
     * child.
     */
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        if (isCardCentered(viewHolder.itemView)) {
            return Float.MAX_VALUE;
        }
        return super.getSwipeThreshold(viewHolder);
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultWidth) {
        ViewGroup viewGroup = mRecyclerView;
        View topView = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        if (isCardCentered(topView)) {
            return Float.MAX_VALUE;
        } else {
            super.getSwipeEscapeVelocity(defaultWidth);
            return defaultWidth;
        }
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        ViewGroup viewGroup = mRecyclerView;

        View topView = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        if (isCardCentered(topView)) {
            return Float.MAX_VALUE;
        } else {
            super.getSwipeVelocityThreshold(defaultValue);
            return defaultValue;
        }
    }

    public boolean isCardCentered(View view) {
        int screenCenter = mRecyclerView.getWidth() / 2;
        // Measures the distance from the card's horizontal center to the RecyclerView's center.
        // For example, width 1080, card x 40 and card width 1000 give 540 - 40 - 500 = 0, so the
        // card is centered. Both halves use integer division.
        return (Math.abs(screenCenter - view.getX() - (view.getWidth() / 2)) < threshold);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder,int direction) {
        super.onSwiped(viewHolder, direction);

        // swipedLeft is the side recorded by the last onChildDraw call. listener must be set through
        // setListener first, or this throws.
        if (swipedLeft) {
            listener.onCardSwiped((CardState) mItemList.get(0),CardDirection.LEFT);
        } else {
            listener.onCardSwiped((CardState) mItemList.get(0),CardDirection.RIGHT);
        }

        // Rotation and label alpha are reset so the view carries no swipe state if the ViewHolder
        // is reused.
        viewHolder.itemView.setRotation(0);

        if(viewHolder instanceof SimpleViewHolder) {
            ((SimpleViewHolder) viewHolder).setAlpha(R.id.tv_i_know, 0);
            ((SimpleViewHolder) viewHolder).setAlpha(R.id.tv_i_not_know, 0);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        double diagonal = Math.sqrt(dX * dX + dY * dY);
        // Progress of the drag against the swipe threshold, capped at 1. For example, dX 30 and dY
        // 40 give a distance of 50, which against a threshold of 100 is a progress of 0.5.
        double diagonalProgress = diagonal / getThreshold(viewHolder);

        if (diagonalProgress > 1) {
            diagonalProgress = 1;
        }

        //scale follower cards
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            int invertedIndex = childCount - i - 1;

            if (invertedIndex > 0) {
                //setting scales for the cards
                child.setScaleX((float) (1- SwipeConfig.SCALE_GAP * invertedIndex + SwipeConfig.SCALE_GAP * diagonalProgress));
                // The deepest shown cards get only the X scale. Y scale and the upward shift apply
                // only to depths below MAX_SHOW_COUNT - 1.
                if (invertedIndex < SwipeConfig.MAX_SHOW_COUNT - 1) {
                    child.setScaleY((float) (1 - SwipeConfig.SCALE_GAP * invertedIndex + SwipeConfig.SCALE_GAP * diagonalProgress));
                    child.setTranslationY((float) (SwipeConfig.TRANS_Y_GAP * invertedIndex - SwipeConfig.TRANS_Y_GAP * diagonalProgress));
                }
            } else {
                //setting the rotation and the know / not know labels for the top card
                float xProgress = (dX / getThreshold(viewHolder));

                if (xProgress > 1) {
                    xProgress = 1;
                }
                else if (xProgress < -1) {
                    xProgress = -1;
                }
                // Horizontal progress is clamped to [-1, 1], so the tilt stays within 15 degrees
                // either way.
                child.setRotation(15 * xProgress);
                if (viewHolder instanceof SimpleViewHolder) {
                    // A right drag fades in the know label. A left drag fades in the not-know
                    // label, negating xProgress to keep the alpha positive.
                    if (dX > 0) {
                        ((SimpleViewHolder) viewHolder).setAlpha( R.id.tv_i_know, xProgress);
                    } else {
                        ((SimpleViewHolder) viewHolder).setAlpha(R.id.tv_i_not_know, -xProgress);
                    }
                }
            }
        }

        float screenCenter = mRecyclerView.getWidth() / 2 - viewHolder.itemView.getX() - (viewHolder.itemView.getWidth() / 2);
        if (screenCenter > 0) {
            swipedLeft = true;
        } else if (screenCenter < 0) {
            swipedLeft = false;
        }

    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }
}
