// Stand-in for com.zhouyou.http.request.BaseRequest (library RxEasyHttp): only the members this app calls.
package com.zhouyou.http.request;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected boolean timeStamp;

    protected BaseRequest(String url) {
        this.url = url;
    }

    /**
     * Marks the request for a time stamp. The library hands the mark to a dynamic interceptor
     * when one is installed; this app installs none, so the URL is sent as it is.
     */
    @SuppressWarnings("unchecked")
    public R timeStamp(boolean timeStamp) {
        this.timeStamp = timeStamp;
        return (R) this;
    }
}
