/*
 * Receives the adapter positions of finished swipes and of each drag step.
 */
package cn.braretec.bece.helper.swipe;

public interface SwipeListener {
    void onSwiped(int position);

    void onMoved(int fromPosition, int toPosition);
}
