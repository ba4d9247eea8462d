// Stand-in for net.http.core.callback.ResponseCallback (the maker's HTTP facade over RxEasyHttp): only the members this app calls.
package net.http.core.callback;

import com.zhouyou.http.callback.SimpleCallBack;

/**
 * Callers override onError(ApiException) and onSuccess(T).
 */
public abstract class ResponseCallback<T> extends SimpleCallBack<T> {
}
