/*
 * Starts WebActivity with a url extra and checks through the shadow WebView that exactly that
 * address is the one loaded.
 */
package cn.braretec.bece.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import cn.braretec.bece.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsTheUrlItIsStartedWith() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://127.0.0.1:8765/privacy");
        // setup runs create, start and resume, so the page load must begin within those callbacks.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:8765/privacy", shadowOf(view).getLastLoadedUrl());
    }
}
