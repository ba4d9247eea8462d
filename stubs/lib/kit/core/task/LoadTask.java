// Stand-in for lib.kit.core.task.LoadTask (the maker's kit lib.kit.core): only the members this app calls.
package lib.kit.core.task;

/** Work that AsyncLoader runs off the main thread. */
public interface LoadTask<T> {
    T call() throws Exception;
}
