/*
 * Shows a dictionary web page for the current word. onCreate reads the word from
 * AppState.currentBookword and substitutes the encoded word into the URL template for the chosen
 * dictionary. It then loads the page with the WebView hidden until the page finishes. A
 * five-second timer hides the spinner if it is still visible, and opening the screen saves a
 * translation record.
 */
package cn.braretec.bece.ui.trans;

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

import cn.braretec.bece.App;
import cn.braretec.bece.AppConfig;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.ui.BeceActivity;

/**
 * 翻译处理
 */
public class TransActivity extends BeceActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webview)
    WebView webview;

    String word;
    /**
     * Replaced in loadDictUrl before anything is loaded.
     */
    String url = "http://www.dictionary.example";

    private void loadDictUrl() {
        // Default Dict
        String defDict = App.preferences.getString("SETTINGS_KEY_LEARN_DICT_WORD", "有道");
        url = AppState.dictUrls.get(defDict);

        // This local variable shadows the field; the field keeps the raw word.
        String word = QueryWordFormatter.encodeWord(this.word);

        url = url.replace("{@word@}", word);

        BeceActivity.logDebug(url);
    }

    void setupWebView() {
        WebSettings webSettings = webview.getSettings();
        // The page stays invisible until onPageFinished shows it and removes the progress bar.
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

                WebView webview = findViewById(R.id.webview);

                ProgressBar progressBar = findViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }

            // Every navigation is loaded in this same WebView, and returning true stops the system
            // from handling the URL elsewhere.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trans);

        ButterKnife.bind(this);

        // AppState.currentBookword must be set before this activity opens.
        word = AppState.currentBookword.getWord();

        setupToolbar(toolbar, "查词", word);

        // The URL must be built before setupWebView, which loads it immediately.
        loadDictUrl();

        setupWebView();

        // Hidden ProgressBar After 5 Seconds
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                ProgressBar progressBar = findViewById(R.id.progressBar);
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }.start();

        // 记录 -- 可见状态，即打开页面算作记录
        BookwordRecordDao.saveRecordPlus(AppState.currentBookword, AppConfig.RECORD_TRANS);
    }
}
