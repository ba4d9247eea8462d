// Stand-in for lib.kit.core.task.AsyncLoader (the maker's kit lib.kit.core): only the members this app calls.
package lib.kit.core.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AsyncLoader {

    /**
     * Runs task on a background thread, then hands its result or exception to callback on the
     * main thread.
     */
    public static <T> void load(final Context context, final LoadTask<T> task, final LoadCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final T data = task.call();
                main.post(() -> callback.onSuccess(context, data));
            } catch (final Exception e) {
                main.post(() -> callback.onError(context, e));
            }
        }, "AsyncLoader").start();
    }
}
