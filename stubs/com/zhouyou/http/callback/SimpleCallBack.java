// Stand-in for com.zhouyou.http.callback.SimpleCallBack (library RxEasyHttp): only the members this app calls.
package com.zhouyou.http.callback;

/**
 * The callback that callers extend with onError and onSuccess.
 */
public abstract class SimpleCallBack<T> extends CallBack<T> {
}
