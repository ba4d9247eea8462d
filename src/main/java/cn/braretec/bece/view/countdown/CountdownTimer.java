/*
 * Counts down whole seconds in a TextView. start posts one tick at once and one more each second.
 * Each tick shows the remaining count with a one-second fade and decrements it. The tick that
 * finds zero hides the view and calls the listener. stop removes pending ticks and hides the view.
 */
package cn.braretec.bece.view.countdown;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public class CountdownTimer {
    private TextView textView;
    private int totalSeconds;
    private int remainingSeconds;
    private OnCountdownFinishListener listener;
    /**
     * Handler() binds to the looper of the thread that builds the timer, so ticks run on that
     * thread.
     */
    private Handler handler = new Handler();
    private Animation fadeAnimation;

    public CountdownTimer(TextView textView, int totalSeconds) {
        this.textView = textView;
        this.totalSeconds = totalSeconds;
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(1000);

    }
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (remainingSeconds > 0) {
                textView.setText("" + remainingSeconds);
                textView.startAnimation(fadeAnimation);
                remainingSeconds--;
            } else {
                textView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onFinish(CountdownTimer.this);
                }
            }
        }
    };

    public void stop() {
        handler.removeCallbacks(tickRunnable);
        textView.setText("");
        textView.setVisibility(View.GONE);
    }
    public interface OnCountdownFinishListener {
        void onFinish(CountdownTimer countdownTimer);
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public void start() {
        // Clears ticks from an earlier start so a restart does not run two countdowns at once.
        handler.removeCallbacks(tickRunnable);
        textView.setText(totalSeconds + "");
        textView.setVisibility(View.VISIBLE);
        remainingSeconds = totalSeconds;
        handler.post(tickRunnable);

        // For totalSeconds 3, ticks run at 0, 1, 2 and 3 s. They show 3, 2 and 1, and then finish.
        for (int i = 1; i <= totalSeconds; i++) {
            handler.postDelayed(tickRunnable, i * 1000);
        }
    }

}
