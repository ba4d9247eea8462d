/*
 * Shows one web page, whose URL comes from the "url" intent extra, under a toolbar. The WebView
 * stays hidden behind a progress bar until the first page finishes; a 5-second timer hides the
 * progress bar if it is still showing.
 */
package cn.braretec.bece.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.R;

public class WebActivity extends BeceActivity {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * onCreate replaces this with the intent extra, which is null when the extra is absent.
     */
    String homeUrl = "http://www.homepage.example";

    void loadWebPage() {
        WebSettings webSettings = webview.getSettings();

        // Hidden so a half-rendered page is not shown; onPageFinished reveals it.
        webview.setVisibility(View.INVISIBLE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(false);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebView webView = WebActivity.this.findViewById(R.id.webview);
                ProgressBar progressBar = WebActivity.this.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            // Returning true after loading the link here keeps navigation inside this WebView
            // instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        webview.loadUrl(homeUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Callers must put the target address in the "url" extra.
        homeUrl = intent.getStringExtra("url");

        setupToolbar(toolbar, "", "");
        loadWebPage();

        // 倒数5秒
        CountDownTimer countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            // Hides only the progress bar. If the page has not finished by then, the WebView is
            // still invisible until onPageFinished runs.
            @Override
            public void onFinish() {
                ProgressBar progressBar = findViewById(R.id.progressBar);
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        };
        countDownTimer.start();
    }
}
