package cn.braretec.bece.ui.statistics;

import android.os.Handler;

import androidx.cardview.widget.CardView;

/**
 * 图表动画 -- 基类
 */
public class ChartAnimator {

    /**
     * Invoking this action schedules animate 500 ms later on the looper of the thread that calls
     * run.
     */
    private final Runnable delayedAction = new Runnable() {
        @Override
        public void run() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animate();
                }
            }, 500);
        }
    };

    protected ChartAnimator(CardView card) {

    }

    private void reset() {
    }

    private void animate() {
    }

    /**
     * start animation
     */
    public void start() {
        // Subclasses receive delayedAction as the end action and decide when to run it.
        prepare(delayedAction);
    }

    /**
     * prepare animation
     *
     * @param endAction the action to run when the animation has finished
     */
    protected void prepare(Runnable endAction) {
        reset();
    }
}
