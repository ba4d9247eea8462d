/*
 * Runs the launch sequence: it plays a breathing animation, asks for storage and network
 * permissions, and only after they are granted initialises modules and data. When a network is
 * available it fetches app info from the server. On the first run it seeds the book categories
 * from that reply; then, whether the request succeeds or fails or there is no network, it loads
 * the current book's words in the background and opens MainActivity. A launch counter is bumped on
 * every create.
 */
package cn.braretec.bece.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.zhouyou.http.callback.SimpleCallBack;

import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.card.AppVersionInfo;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.helper.BookHelper;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.helper.DialogHelper;
import cn.braretec.bece.view.BreatheView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zhouyou.http.exception.ApiException;

import lib.kit.core.task.AsyncLoader;
import lib.kit.core.task.LoadCallback;
import lib.kit.core.task.LoadTask;

import java.util.List;

import x.how.kit.utils.AppUtil;
import x.how.kit.utils.DeviceUtil;
import x.how.kit.utils.NetworkUtil;

public class SplashActivity extends BeceActivity {

    @BindString(R.string.app_name) String app_name;

    /**
     * Refreshes local books and the default book before the network call, so the offline path
     * still has data. Every branch ends in loadBooksThenOpen, so the splash never stalls on the
     * server.
     */
    private void initAndSyncData() {
        App.deviceInfo = DeviceUtil.getDeviceInfo();
        liteOrm = App.liteOrm;

        refreshCateBooks();
        logDebug("need to init default book");
        initDefaultBook(this);

        if (NetworkUtil.isNetworkAvailable(this)) {
            logDebug("有网络 --- 拉取一次App信息");
            String url = ApiUrls.appInit;
            // For example, on the first launch the default true gives the URL "...?init=true".
            // After the first successful seed, later launches send init=false.
            boolean bookInit = (boolean) prefs.get("book_init", true);
            url += "?init=" + bookInit;
            logDebug(url);
            com.zhouyou.http.request.GetRequest request = com.zhouyou.http.EasyHttp.get(url);
            request.timeStamp(true);

            request
                .execute(new SimpleCallBack<String>() {
                    @Override public void onSuccess(String data) {
                        if (data != null) {
                            JsonObject appBookInfo = new JsonParser().parse(data).getAsJsonObject();
                            Gson gson = new Gson();

                            logDebug(appBookInfo.toString());
                            // Uses the value captured when the URL was built, so the seed happens
                            // only on the launch that asked the server for init data.
                            if (bookInit) {
                                logDebug(
                                    "---------------------------------本地初始化数据-------------------------------");
                                JsonArray array =
                                    appBookInfo.get("bookcates").getAsJsonArray();
                                logDebug(array.toString());
                                BookHelper.getCateBooks(
                                    SplashActivity.this, array, false, null);
                                // Cleared only after a successful seed. A failed request leaves it
                                // true, so the next launch tries again.
                                prefs.put("book_init", false);
                            }

                            JsonObject appVersion = appBookInfo.getAsJsonObject("app");
                            AppVersionInfo newVersion =
                                gson.fromJson(appVersion, AppVersionInfo.class);
                            // The result is only logged and does not change the flow.
                            boolean newVersionRelease =
                                newVersion.getVersion() > AppUtil.getVersionCode(SplashActivity.this);
                            logDebug("app new version is release:" + newVersionRelease);
                        }
                        loadBooksThenOpen();
                    }

                    @Override public void onError(ApiException e) {
                        logDebug("server error\n" + e.toString());
                        loadBooksThenOpen();
                    }
                });
        } else {
            logDebug("没有网络 --- 直接进App");
            loadBooksThenOpen();
        }
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing the splash stops Back in MainActivity from returning here.
        SplashActivity.this.finish();
    }

    /**
     * The lookup runs on AsyncLoader's task. Both the success and the error callback open
     * MainActivity, so a load failure does not block entry.
     */
    private void loadBooksThenOpen() {
        AsyncLoader.load(this, new LoadTask<Book>() {
            @Override public Book call() throws Exception {
                refreshCateBooks();
                logDebug(
                    "------------------------------准备词汇----------------------------------");
                long startTime = System.currentTimeMillis();

                // Falls back to the default book id when none is stored.
                int currentBookId = (int) prefs.get("current_learn_book_id", 41000001);

                // The loop scans every book without breaking. If no id matches,
                // AppState.currentBook and bookwords keep whatever values they already had.
                for (Book book : AppState.books) {
                    if (currentBookId == book.getBookid()) {
                        prefs.put("current_learn_book_id", book.getBookid());
                        AppState.currentBook = book;
                        logDebug("setCurrentBook 当前词本:" + AppState.currentBook);
                        AppState.bookwords = BookwordGetDao.bookwords(AppState.currentBook);
                    }
                }

                long spendMillis = System.currentTimeMillis() - startTime;
                logDebug("准备词汇 ,花费时间（毫秒）:" + spendMillis);
                return AppState.currentBook;
            }
        }, new LoadCallback<Book>() {
            @Override public void onError(Context context, Exception e) {
                openMainActivity();
            }

            @Override public void onSuccess(Context context, Book data) {
                openMainActivity();
            }
        });
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setupEnterTransition();
        ButterKnife.bind(this);

        BreatheView breatheView = findViewById(R.id.brv_splash);
        breatheView.setInterval(2000);
        breatheView.setDuration(2000);
        breatheView.setMinRadius(20);
        breatheView.setMaxRadius(70);
        int mainColor = getResources().getColor(R.color.colorAccent);
        int goalColor = getResources().getColor(R.color.transparent);
        breatheView.setMainColor(mainColor);
        breatheView.setGoalColor(goalColor);
        breatheView.start();

        // Request code 200 ties these callbacks to this request. Data setup happens only in the
        // granted branch.
        AndPermission.with(this)
            .requestCode(200)
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE)
            .callback(new PermissionListener() {
                @Override public void onSucceed(int requestCode, List<String> grantPermissions) {
                    if (requestCode == 200) {
                        logDebug("权限申请成功" + grantPermissions);
                        App.initModules();
                        initAndSyncData();
                    }
                }

                @Override public void onFailed(int requestCode, List<String> deniedPermissions) {
                    logDebug("权限申请失败");
                    if (requestCode == 200) {
                        // Opens this app's system settings page so the user can grant the
                        // permissions by hand, then closes the splash. Cancel also closes it.
                        DialogInterface.OnClickListener onOpenPermissionClick =
                            (dialog, which) -> {
                                Intent intent =
                                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                                SplashActivity.this.finish();
                            };
                        DialogHelper.showTwoButtonDialog(SplashActivity.this,
                            "需要相关权限才能运行", "请赋予:\n1.SD卡读写权限用于数据存储\n", onOpenPermissionClick,
                            "请求授权", (dialog, which) -> {
                                SplashActivity.this.finish();
                            }, "取消");
                    }
                }
            })
            .start();

        // Runs on every onCreate, whether or not permissions are granted. For example, a stored 3
        // becomes 4 in both AppState and prefs.
        int startCount = (int) prefs.get("start_count", 0);
        startCount++;
        AppState.startCount = startCount;
        prefs.put("start_count", AppState.startCount);
    }
}
