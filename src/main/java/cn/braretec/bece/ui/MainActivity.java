/*
 * Hosts the app's three main tabs, the side drawer and the global "toast word" loop. Tab taps go
 * through selectTab, which swaps the fragment in the frame and retitles the toolbar from the
 * columns array. A WordListEvent restarts a RepeatScheduler that calls showToastWord every
 * interval; each call plays a CountDownTimer that re-shows one word and then advances the shared
 * static index. onCreate must bind views before anything touches them, and it registers with
 * EventBus; onDestroy unregisters and cancels the scheduler so no posts outlive the activity.
 */
package cn.braretec.bece.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.App;
import cn.braretec.bece.R;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.event.PosterEvent;
import cn.braretec.bece.event.WordListEvent;
import cn.braretec.bece.helper.DialogHelper;
import cn.braretec.bece.ui.main.beici.BeiciFragment;
import cn.braretec.bece.ui.main.lainci.LianciFragment;
import cn.braretec.bece.ui.main.my.MyFragment;
import cn.braretec.bece.ui.setting.AboutActivity;
import cn.braretec.bece.ui.setting.SettingsActivity;
import cn.braretec.bece.util.ArrayUtil;
import cn.braretec.bece.util.RepeatScheduler;
import cn.braretec.ui.level3.span.spansimpletext.PrivacyDialogBuilder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.tapadoo.alerter.Alerter;

import toast.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BeceActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Index of the next word to toast. It is static, so it survives across activity instances, and
     * it only grows; showToastWord wraps it with a modulo.
     */
    static int toastWordIndex = 0;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.drawer_layout) DrawerLayout drawer;
    @BindView(R.id.nav_view) NavigationView navigationView;
    @BindArray(R.array.columns) String[] columns;

    @BindView(R.id.bottom_nav_view) BottomNavigationView navView;

    /**
     * Index into columns and into the tab switch: 0 beici, 1 lianci, 2 my.
     */
    int currentTab = 0;

    /**
     * Cached so later visits to the "my" tab reuse the same fragment instance.
     */
    MyFragment myFragment;

    /**
     * Reselecting the active tab still returns true, so the item stays highlighted, but the
     * fragment is not replaced again.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener
            tabsSelectedListener = item -> {
            switch (item.getItemId()) {
                case R.id.navigation_beici:
                    if (currentTab != 0) {
                        selectTab(0);
                    }
                    return true;
                case R.id.navigation_lianci:
                    if (currentTab != 1) {
                        selectTab(1);
                    }
                    return true;
                case R.id.navigation_my:
                    if (currentTab != 2) {
                        selectTab(2);
                    }
                    return true;
            }
            return false;
    };

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * hint.
     */
    private long lastBackPressTime = 0;

    /**
     * Two presses within 2 seconds exit. For example, a press at 10000 ms shows the hint and
     * stores 10000; a press at 11500 ms gives 1500, which is not above 2000, so the activity
     * finishes.
     */
    private void exitOnDoubleBack() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.info(getApplicationContext(), "再按一次后退键退出程序").show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            lib.kit.core.Logger.log("Bece", "exit application");
            this.finish();
        }
    }

    private void applyStatusBarStyle() {
        com.jaeger.library.StatusBarUtil.setLightMode(this);
        com.jaeger.library.StatusBarUtil.setTranslucent(this, R.style.AlertDialogStyle);
    }

    /**
     * currentTab and the toolbar title change first; only indexes 0 to 2 reach the commit.
     */
    private void selectTab(int tabIndex) {
        currentTab = tabIndex;
        toolbar.setTitle(columns[currentTab]);
        BeceActivity.logDebug("当前column >  " + currentTab);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        DebugLogFragment fragment;
        switch (tabIndex) {
            case 0:
                fragment = BeiciFragment.getInstance();
                transaction.replace(R.id.frameLayout, fragment);
                break;
            case 1:
                fragment = LianciFragment.getInstance();
                transaction.replace(R.id.frameLayout, fragment);
                break;
            case 2:
                if (myFragment == null) {
                    myFragment = MyFragment.getInstance();
                }
                transaction.replace(R.id.frameLayout, myFragment);
                break;
            default:
                return;
        }
        transaction.commit();
    }

    Toast toast;

    RepeatScheduler toastScheduler;

    /**
     * words must be non-empty, because a size of 0 would make the modulo throw
     * ArithmeticException. The setting is read again on every call, so turning it off stops the
     * toasts even while the scheduler keeps firing.
     */
    public void showToastWord(List words) {
        int toastDuration = App.preferences.getInt("SETTINGS_KEY_TOAST_WORD_TIME_DURATION", 6);
        int toastInterval = App.preferences.getInt("SETTINGS_KEY_TOAST_WORD_TIME_INTERVAL", 20);
        BeceActivity.logDebug(
            "全局吐词时间设置 -> toastDuration=" + toastDuration + ",toastInterval=" + toastInterval);

        boolean toastWord = App.preferences.getBoolean("SETTINGS_KEY_TOAST_WORD", false);
        if (!toastWord) {
            BeceActivity.logDebug("关闭全局吐司背词 -> 不再执行以下代码");
            return;
        }

        // For example, with index 7 and 5 words, this picks word 2.
        Bookword bookword = (Bookword) words.get(toastWordIndex % words.size());
        String message = bookword.getWord() + "\n" + bookword.getWordDef();
        // the chosen style decides which parts of the word the toast shows
        String style = App.preferences.getString("SETTINGS_KEY_LIST_TOAST_WORD", "词+翻译");
        // An unrecognised style keeps the word-plus-definition message built above.
        switch (style) {
            case "词+音标":
                message = bookword.getWord() + "\n" + bookword.getWordPhonetic();
                break;
            case "音标+翻译":
                message = bookword.getWordPhonetic() + "\n" + bookword.getWordDef();
                break;
            case "词+音标+翻译":
                message = bookword.getWord() + "   " + bookword.getWordPhonetic() + "\n" + bookword.getWordDef();
                break;
        }
        final String toastMessage = message;
        BeceActivity.logDebug("全局吐词 -> " + message);

        // With the default duration of 6, the timer runs 6000 ms and ticks about once a second.
        // Only ticks with more than 2000 ms left show a toast, so it is shown roughly four times.
        CountDownTimer countDownTimer = new CountDownTimer(toastDuration * 1000, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                BeceActivity.logDebug("全局吐词 onTick -> " + millisUntilFinished);
                // the toast is shown again every second to keep it on screen
                if (millisUntilFinished > 2000) {
                    toast = ToastUtils.custom(MainActivity.this, toastMessage,
                        R.mipmap.ic_launcher_256_transparent, R.color.colorPrimary, Toast.LENGTH_SHORT, true, true);
                    toast.show();
                }
            }

            @Override public void onFinish() {
                BeceActivity.logDebug("全局吐词 onFinish -> ");
                // The index advances only after the whole display period, so the next scheduled
                // run shows the following word.
                toastWordIndex++;
            }
        };
        countDownTimer.start();
    }

    /**
     * POSTING runs this on the poster's thread. The Handler is bound to the main looper, so
     * showToastWord and its CountDownTimer still run on the main thread.
     */
    @Subscribe (threadMode = ThreadMode.POSTING) public void handleToastWords(WordListEvent event) {
        boolean toastWord = App.preferences.getBoolean("SETTINGS_KEY_TOAST_WORD", false);
        // Drop the old schedule first, so repeated events never leave two loops running at once.
        if (toastScheduler != null) {
            toastScheduler.cancelAll();
        }
        toastScheduler = new RepeatScheduler(new Handler(getMainLooper()));
        if (toastWord) {
            BeceActivity.logDebug("开启全局吐司背词 -> ");
            List words = event.getWords();
            Runnable runnable = () -> showToastWord(words);
            int interval = App.preferences.getInt("SETTINGS_KEY_TOAST_WORD_TIME_INTERVAL", 20);
            // The interval setting is in seconds: the default 20 repeats every 20000 ms.
            toastScheduler.postRepeating(runnable, interval * 1000, true);
        } else {
            BeceActivity.logDebug("关闭全局吐司背词 -> ");
        }
    }

    /**
     * Back closes an open drawer before it falls through to the default handling.
     */
    @Override public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        navView.setOnNavigationItemSelectedListener(tabsSelectedListener);

        setSupportActionBar(toolbar);
        setupToolbar(toolbar, this.columns[0], "");

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // Shows tab 0 on a fresh start.
        selectTab(currentTab);

        // The default is true, so the privacy dialog appears until the user agrees or opens the
        // details.
        boolean tipPrivacy = (Boolean) prefs.get("tip_privacy", true);
        if (tipPrivacy) {
            PrivacyDialogBuilder builder = PrivacyDialogBuilder.create(
                this,
                "根据相关法律法规要求,我们更新完善了《用户协议》（关于->用户协议）与《隐私政策》（关于->隐私政策）,建议您仔细阅读相关条款。在您同意并接受后,即可正常使用App所有功能。");
            builder.highlight("关于->用户协议");
            builder.textColor(R.color.colorAccent);
            builder.highlight("关于->隐私政策");
            builder.textColor(R.color.colorAccent);

            // The buttons are "agree and continue", which clears the flag; "refuse and exit",
            // which finishes and keeps the flag so the dialog shows next time; and "view", which
            // opens the about screen and clears the flag.
            DialogHelper.showThreeButtonDialog(this, "隐私政策提醒", builder, (dialog, which) -> {
                prefs.put("tip_privacy", false);
            }, "同意并继续", (dialog, which) -> {
                this.finish();
                prefs.put("tip_privacy", true);
            }, "拒绝并退出", (dialog, which) -> {
                Intent intent = new Intent(this, AboutActivity.class);
                ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this, ArrayUtil.toArray(new ArrayList<>()));
                ContextCompat.startActivity(this, intent, options.toBundle());
                prefs.put("tip_privacy", false);

            }, "查看");
        }

        // Runs last, once the layout and toolbar exist.
        applyStatusBarStyle();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (toastScheduler != null) {
            toastScheduler.cancelAll();
        }
    }

    /**
     * Back is consumed here. An open drawer closes; otherwise the double-press exit check runs
     * instead of the default finish.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                exitOnDoubleBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        ActivityOptionsCompat options;
        switch (item.getItemId()) {
            case R.id.menu_setting:
                intent = new Intent(this, SettingsActivity.class);
                options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this, ArrayUtil.toArray(new ArrayList<>()));
                ContextCompat.startActivity(this, intent, options.toBundle());
                break;
            case R.id.menu_about_me:
                intent = new Intent(this, AboutActivity.class);
                options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this, ArrayUtil.toArray(new ArrayList<>()));
                ContextCompat.startActivity(this, intent, options.toBundle());
                break;
        }
        // The drawer closes for every item, including ones not matched above.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Shows a 5-second banner. Tapping it opens the saved poster in an external image viewer.
     */
    @Subscribe (threadMode = ThreadMode.POSTING) public void posterOpen(final PosterEvent event) {
        BeceActivity.logDebug("海报地址 -> " + event.file);
        Alerter alerter = Alerter.create(this);
        alerter.setTitle("点我打开海报?");
        alerter.setText("已保存至本地");
        alerter.setDuration(5000);
        alerter.setBackgroundColorRes(R.color.colorAccent);
        alerter.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                File posterFile = event.file;
                // A raw file path cannot be handed to another app, so it is wrapped in a content
                // URI through this authority. The read-grant flag below lets the viewer open it.
                Uri imageUri = FileProvider.getUriForFile(
                    MainActivity.this, "cn.braretec.bece.fileprovider", posterFile);
                BeceActivity.logDebug(imageUri);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(imageUri, "image/*");
                startActivity(intent);
            }
        });
        alerter.show();
    }
}
