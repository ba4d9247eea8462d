// Stand-in for com.zhouyou.http.EasyHttp (library RxEasyHttp): only the members this app calls.
package com.zhouyou.http;

import com.zhouyou.http.request.GetRequest;

public final class EasyHttp {

    private EasyHttp() {
    }

    /**
     * A GET request for an absolute URL; nothing is sent until execute.
     */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
