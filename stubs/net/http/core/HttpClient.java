// Stand-in for net.http.core.HttpClient (the maker's HTTP facade over RxEasyHttp): only the members this app calls.
package net.http.core;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;

public final class HttpClient {

    private HttpClient() {
    }

    public static GetRequest get(String url) {
        return EasyHttp.get(url);
    }
}
