/*
 * Runs tasks again and again on a Handler. Each task gets one wrapper, built once and kept in
 * wrappers, that runs the task and then posts itself again after the delay. pending keeps every
 * task passed in, duplicates included, so cancelAll can remove their queued posts. Cancelling
 * removes only queued posts and keeps the wrapper and the pending entry.
 */
package cn.braretec.bece.util;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepeatScheduler {
    private Handler handler;
    List<Runnable> pending = new ArrayList<>();
    private Map<Runnable, Runnable> wrappers = new HashMap<>();

    public RepeatScheduler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Removing before posting keeps at most one queued post per wrapper, so posting a task twice
     * does not double its rate.
     */
    private void scheduleDelayed(final Runnable task, final long delay) {
        Runnable wrapper = wrappers.get(task);
        handler.removeCallbacks(wrapper);
        handler.postDelayed(wrapper, delay);
    }

    public void cancelAll() {
        for (final Runnable task: pending) {
            cancel(task);
        }
    }

    /**
     * A task that was never posted is ignored. A cancel called from inside the task's own run is
     * followed by the wrapper posting itself again.
     */
    public void cancel(final Runnable task) {
        if (wrappers.containsKey(task)) {
            Runnable wrapper = wrappers.get(task);
            handler.removeCallbacks(wrapper);
        }
    }

    public void postRepeating(final Runnable task, final long delay, boolean runInstantly) {
        pending.add(task);

        if (runInstantly) {
            // Runs on the caller's thread before any post: with delay 1000 it runs at 0, 1000,
            // 2000 ms and so on.
            task.run();
        }
        // The delay is captured when the wrapper is first built. A later call with another delay
        // uses it for the first wait only, and repeats keep the old delay.
        if (wrappers.get(task) == null) {
            Runnable wrapper = new Runnable() {
                @Override
                public void run() {
                    task.run();
                    scheduleDelayed(task, delay);
                }
            };
            wrappers.put(task, wrapper);
        }
        scheduleDelayed(task, delay);
    }
}
