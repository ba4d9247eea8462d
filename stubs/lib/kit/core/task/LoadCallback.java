// Stand-in for lib.kit.core.task.LoadCallback (the maker's kit lib.kit.core): only the members this app calls.
package lib.kit.core.task;

import android.content.Context;

/** Receives a LoadTask's outcome on the main thread. */
public interface LoadCallback<T> {
    void onError(Context context, Exception exception);

    void onSuccess(Context context, T data);
}
