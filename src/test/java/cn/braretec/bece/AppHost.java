/*
 * Boots the app under Robolectric as a launcher would and reports the screen it ends on. Around
 * the run, an in-process ApiServer is started on a free port with ApiUrls pointed at it, then
 * stopped. start grants or denies the requested permissions and builds an intent for the launcher
 * or a named activity with string extras. It then loops for the settle time, advancing the paused
 * main looper, answering permission requests and launching activities started in this package.
 * print lists visible texts and any showing dialog's texts, then saves a 720×1280 PNG.
 */
package cn.braretec.bece;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.braretec.bece.api.ApiUrls;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import server.ApiServer;

/**
 * Starts the app in Robolectric as a phone would, and prints what the screen then shows.
 * Not a test: run it with the README's start command. Properties:
 * start.activity (a declared activity to start instead of the launcher), start.extras
 * (key=value,key=value string extras), start.deny=true (deny the runtime permissions),
 * start.seconds (how long to let the app settle, 8 by default). The API server stand-in runs
 * in-process on a free loopback port, and ApiUrls points at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {
    /**
     * The shadow keeps returning the last request, so comparing by identity replies to each
     * request once.
     */
    private org.robolectric.shadows.ShadowActivity.PermissionsRequest answered;

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; url() then carries it, so ApiUrls is set only
        // after start.
        server = ApiServer.start(0);
        ApiUrls.setBase(server.url());
        System.out.println("[host] API server at " + server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // An app declaring no permissions gives null here; the empty array keeps the grant and
        // deny calls working.
        String[] permissions = info.requestedPermissions == null ? new String[0] : info.requestedPermissions;
        // True only when the system property equals "true", ignoring case.
        if (Boolean.getBoolean("start.deny")) {
            shadowOf(app).denyPermissions(permissions);
            System.out.println("[host] permissions denied");
        } else {
            shadowOf(app).grantPermissions(permissions);
            System.out.println("[host] permissions granted");
        }

        Intent intent;
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = pm.queryIntentActivities(main, 0);
            if (launchers.isEmpty()) {
                System.out.println("[host] the launcher activity isn't built yet");
                return;
            }
            // With several launcher activities, the first one resolved is started.
            intent = main.setClassName(app, launchers.get(0).activityInfo.name);
        } else {
            // A leading dot names a class relative to the package: ".ui.MainActivity" becomes the
            // package name plus ".ui.MainActivity".
            intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        }
        // With no property, split yields one empty string, which the eq > 0 test skips, as are
        // pairs without '=' or with an empty key. "a=1,b=x=y" gives a="1" and b="x=y", since only
        // the first '=' splits.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }

        Activity top = launch(intent);
        // The deadline is wall-clock time, start.seconds seconds from now, 8 when the property is
        // absent.
        long until = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 8);
        while (System.currentTimeMillis() < until) {
            // In paused looper mode nothing posted runs until the looper is advanced; each pass
            // moves its clock 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The user answers the system's permission request as the start.deny property says.
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                // Results come from checkSelfPermission, the state set by the grant or deny above,
                // so the answer follows start.deny.
                int[] results = new int[asked.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) results[i] = top.checkSelfPermission(asked.requestedPermissions[i]);
                top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                // The rest of the pass is skipped so the activity can act on the answer first.
                continue;
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                ComponentName c = next.getComponent();
                // Only this package's activities can be built here; other intents are just
                // reported.
                if (c != null && c.getPackageName().equals(app.getPackageName())) {
                    top = launch(next);
                } else {
                    // Permission requests also show up as started intents with this action; they
                    // are answered above, so they aren't reported.
                    if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                        System.out.println("[host] intent for another app: " + next);
                    }
                }
            }
            // A real pause gives background threads time to work between looper passes.
            Thread.sleep(50);
        }
        print(top);
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws ClassNotFoundException {
        // Both callers pass an intent whose component is set.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("[host] starting " + cls.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // setup creates, starts, resumes and shows the activity, so the one returned is on screen.
        return controller.setup().get();
    }

    private void print(Activity activity) throws Exception {
        System.out.println("[screen] activity: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("[screen] title: " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String t : texts) System.out.println("[screen] text: " + t);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, hence the isShowing check.
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            for (String t : dialogTexts) System.out.println("[screen] dialog: " + t);
        }
        try {
            // 720×1280 px is the 360×640 dp xhdpi screen of the Config, at 2 px per dp.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File out = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("[screen] screenshot: " + out.getPath());
        } catch (Throwable t) {
            System.out.println("[screen] no screenshot: " + t);
        }
    }

    private void collect(View view, List<String> texts) {
        // Only VISIBLE views count; an invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so texts print in view-tree order.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
