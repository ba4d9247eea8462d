package cn.braretec.bece;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.DebouncingOnClickListener;
import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.helper.BookHelper;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.MainActivity;
import cn.braretec.bece.ui.SplashActivity;
import cn.braretec.bece.ui.main.beici.BeiciFragment;
import cn.braretec.bece.ui.main.lainci.LianciFragment;
import cn.braretec.bece.ui.main.my.MyFragment;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import server.ApiServer;

/** Shared steps of the screen tests: the server stand-in, letting work settle, following intents. */
public final class TestSupport {
    private static ApiServer server;
    private static Application application;
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    private TestSupport() {
    }

    /** Starts the API server stand-in once per JVM on a free loopback port and points ApiUrls at it. */
    public static void startServer() throws IOException {
        // Static fields live from one test to the next. At a test's first call (each test has its
        // own Application): forget the screens that earlier tests left subscribed to the default
        // EventBus and the storage roots FileProvider cached for them; take clicks again even if
        // ButterKnife's re-enabling was left in an earlier test's queue; audio sources play a second.
        if (application != RuntimeEnvironment.getApplication()) try {
            application = RuntimeEnvironment.getApplication();
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (server == null) {
            server = ApiServer.start(0);
        }
        ApiUrls.setBase(server.url());
    }

    /** Runs the main looper until the app's background threads are done and nothing is left to run. */
    public static void settle() {
        long until = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                String name = t.getName();
                if (t.isAlive() && (name.equals("AsyncLoader") || name.equals("EasyHttp"))) busy = true;
            }
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Creates, starts and resumes the activity that from asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            throw new AssertionError("no activity was started from " + from);
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup();
            T activity = controller.get();
            controllers.put(activity, controller);
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Brings an activity that startNext started back to the front, as when the one above it finishes. */
    public static void returnTo(Activity activity) {
        controllers.get(activity).pause().stop().restart().start().resume();
        settle();
    }

    /**
     * Starts the app from its launcher with the permissions granted and returns the main screen. The tab singletons
     * of an earlier launch in this JVM are dropped, as a new process has none.
     */
    public static MainActivity launchApp() throws IOException {
        controllers.clear();
        BeiciFragment.instance = null;
        LianciFragment.instance = null;
        MyFragment.instance = null;
        startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.ACCESS_WIFI_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        return startNext(splash);
    }

    /** Stores the default book's words, as the first launch does, and returns the one spelled word. */
    public static Bookword defaultBookword(String word) {
        Book book = new Book();
        book.setBookid(41000001);
        BookHelper.initDefaultBookWords(RuntimeEnvironment.getApplication(), book);
        for (Bookword bookword : BookwordGetDao.bookwords(book)) {
            if (bookword.getWord().equals(word)) return bookword;
        }
        throw new AssertionError(word + " is not in the default book");
    }

    /** Drags the top card of a stack (its last child) sideways by dx and lets go, drawing each frame as the screen would. */
    public static void swipeTop(RecyclerView stack, float dx) {
        View top = stack.getChildAt(stack.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        float x = top.getX() + top.getWidth() / 2f;
        float y = top.getY() + top.getHeight() / 2f;
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            stack.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
            stack.draw(new Canvas(Bitmap.createBitmap(stack.getWidth(), stack.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x + dx, y, 0));
        settle();
    }

    /** The view under root that shows exactly text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
