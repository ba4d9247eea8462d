// Stand-in for com.zhouyou.http.request.GetRequest (library RxEasyHttp): only the members this app calls.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetRequest extends BaseRequest<GetRequest> {

    /** The library's default connect and read timeout. */
    private static final int TIMEOUT_MILLIS = 60 * 1000;
    /** The library's error code for a failed connection. */
    private static final int NETWORK_ERROR = 1002;

    public GetRequest(String url) {
        super(url);
    }

    /**
     * Sends the GET on a background thread and hands the body (as a String) to onSuccess, or an
     * ApiException to onError, on the main thread.
     */
    @SuppressWarnings("unchecked")
    public <T> void execute(final CallBack<T> callBack) {
        // RxEasyHttp's execute returns a Disposable that can cancel the call, but this stub
        // returns nothing, so a started request can't be cancelled.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = fetch();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // In this stub the raw body is cast to T unchecked, so any callback
                            // type other than String fails where the value is used; RxEasyHttp
                            // instead parses the response into T.
                            callBack.onSuccess((T) body);
                        }
                    });
                } catch (final ApiException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(e);
                        }
                    });
                }
            }
        }, "EasyHttp").start();
    }

    private String fetch() throws ApiException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ApiException(new IOException("HTTP " + code + " " + url), code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new ApiException(e, NETWORK_ERROR);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
