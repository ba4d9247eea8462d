/*
 * Turns touches into two callbacks through a GestureDetector: a tap calls onTransitionRequested,
 * and a downward drag past a quarter of the view's height calls onDragExpanded. The expanded flag
 * is cleared on every down event, so each gesture can expand at most once. onTouchEvent hands
 * every event to the detector.
 */
package cn.braretec.bece.view.review.choicequestion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A card holder that reports the user's gestures: a tap asks for the transition to the card's
 * detail, and a drag down by a quarter of its height expands it.
 */
public class DragLayout extends FrameLayout {

    public interface DragClickListener {
        void onTransitionRequested();

        void onDragExpanded();
    }

    private final GestureDetector detector;
    private DragClickListener listener;
    private boolean expanded;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown makes the detector keep getting the rest of the
                // gesture, so taps and scrolls are recognised.
                expanded = false;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onTransitionRequested();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Measured from the down point: on a 400 px tall view the finger must end more
                // than 100 px below where it landed, so upward or sideways drags never expand.
                if (!expanded && e1 != null && e2.getY() - e1.getY() > getHeight() / 4f) {
                    // Set before the callback so later moves of the same drag don't call it again.
                    expanded = true;
                    if (listener != null) {
                        listener.onDragExpanded();
                    }
                }
                return true;
            }
        });
    }

    public void setDragClickListener(DragClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
