/*
 * Drives MainActivity after TestSupport.launchApp. It covers the privacy notice and what each of
 * its three buttons stores in tip_privacy, the bottom tabs and their toolbar titles, the drawer
 * menu, the two-press back exit, the timed word toasts and the banner that follows a PosterEvent.
 * The helpers click dialog buttons or send back presses and then let the main looper run, so
 * posted work and toasts happen before the checks.
 */
package cn.braretec.bece.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.event.PosterEvent;
import cn.braretec.bece.ui.main.lainci.LianciFragment;
import cn.braretec.bece.ui.main.my.MyFragment;
import cn.braretec.bece.ui.setting.AboutActivity;
import cn.braretec.bece.ui.setting.SettingsActivity;
import com.google.android.material.navigation.NavigationView;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Right after launch the privacy notice is the newest dialog, and it must be showing.
     */
    private static AlertDialog privacyDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A back press is a down and up pair. Idling one second after each press still keeps two
     * presses inside the exit window, which the double-press test relies on.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void agreeingToThePrivacyNoticeIsRemembered() throws Exception {
        MainActivity main = TestSupport.launchApp();
        AlertDialog dialog = privacyDialog();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(main.isFinishing());
        assertFalse(App.preferences.getBoolean("tip_privacy", true));
        // Once agreement is stored, a second MainActivity adds no dialog, so the newest dialog is
        // still the old one.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingThePrivacyNoticeLeaves() throws Exception {
        MainActivity main = TestSupport.launchApp();
        click(privacyDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        // Refusing finishes the activity, and tip_privacy reads true even with a false default, so
        // true is what is stored.
        assertTrue(App.preferences.getBoolean("tip_privacy", false));
    }

    @Test
    public void viewingThePrivacyTermsOpensAbout() throws Exception {
        MainActivity main = TestSupport.launchApp();
        click(privacyDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(TestSupport.startNext(main) instanceof AboutActivity);
        // The neutral button opens the About screen and also counts as agreement, writing false to
        // tip_privacy.
        assertFalse(App.preferences.getBoolean("tip_privacy", true));
    }

    @Test
    public void bottomTabsShowTheirFragmentAndTitle() throws Exception {
        MainActivity main = TestSupport.launchApp();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        String[] columns = main.getResources().getStringArray(R.array.columns);
        assertEquals(columns[0], toolbar.getTitle().toString());
        main.findViewById(R.id.navigation_lianci).performClick();
        // settle lets the fragment transaction and title change complete; titles follow the
        // columns array in tab order.
        TestSupport.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof LianciFragment);
        assertEquals(columns[1], toolbar.getTitle().toString());
        main.findViewById(R.id.navigation_my).performClick();
        TestSupport.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof MyFragment);
        assertEquals(columns[2], toolbar.getTitle().toString());
    }

    @Test
    public void drawerOpensSettingsAndAbout() throws Exception {
        MainActivity main = TestSupport.launchApp();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction triggers the drawer item as if it had been chosen.
        nav.getMenu().performIdentifierAction(R.id.menu_setting, 0);
        assertTrue(TestSupport.startNext(main) instanceof SettingsActivity);
        nav.getMenu().performIdentifierAction(R.id.menu_about_me, 0);
        assertTrue(TestSupport.startNext(main) instanceof AboutActivity);
    }

    @Test
    public void backClosesAnOpenDrawerFirst() throws Exception {
        MainActivity main = TestSupport.launchApp();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation so it is open at once; the back press must close
        // it rather than count toward leaving.
        drawer.openDrawer(Gravity.START, false);
        back(main);
        for (int frame = 0; frame < 60; frame++) { // the frames that slide the drawer shut
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
    }

    @Test
    public void backTwiceLeavesAndOnceShowsTheHint() throws Exception {
        MainActivity main = TestSupport.launchApp();
        back(main);
        // The first press only shows the hint toast; the second press within the window finishes
        // the activity.
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void wordToastsComeRoundAtTheIntervalInTheChosenStyle() throws Exception {
        // The settings are stored before launch so the word toasts start with them: an interval of
        // 10 and a style that, as the assertions show, puts the word and its phonetic on two
        // lines.
        App.preferences.put("SETTINGS_KEY_TOAST_WORD", true);
        App.preferences.put("SETTINGS_KEY_TOAST_WORD_TIME_INTERVAL", 10);
        App.preferences.put("SETTINGS_KEY_LIST_TOAST_WORD", "词+音标");
        TestSupport.launchApp();
        ArrayList<Bookword> words = AppState.todayBookwords;
        // toastWordIndex wraps round todayBookwords; after idling 10 seconds it has advanced, so a
        // different word is toasted.
        Bookword first = words.get(MainActivity.toastWordIndex % words.size());
        assertEquals(first.getWord() + "\n" + first.getWordPhonetic(), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Bookword next = words.get(MainActivity.toastWordIndex % words.size());
        assertNotEquals(first, next);
        assertEquals(next.getWord() + "\n" + next.getWordPhonetic(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedPosterBannerOpensTheImage() throws Exception {
        MainActivity main = TestSupport.launchApp();
        File poster = new File(Environment.getExternalStorageDirectory() + "/DCIM", "20240101120000.JPEG");
        // The banner appears in response to the event; the loop climbs from its text to the
        // nearest ancestor that has a click listener.
        EventBus.getDefault().post(new PosterEvent(poster));
        View banner = TestSupport.findText(main.getWindow().getDecorView(), "点我打开海报?");
        while (!banner.hasOnClickListeners()) banner = (View) banner.getParent();
        banner.performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // The image under the external DCIM folder is opened through a content URI from the app's
        // file provider, mapped to the dcim path, not through a file path.
        assertEquals("content://cn.braretec.bece.fileprovider/dcim/20240101120000.JPEG", view.getData().toString());
    }
}
