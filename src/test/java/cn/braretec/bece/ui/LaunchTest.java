/*
 * Runs the app's start-up under Robolectric and checks the state it leaves: the default book
 * 41000001 with its 101 words, the known book list and the book_init preference, both with and
 * without a network. A third test denies every permission the splash screen requests and checks
 * that either button of the dialog that follows finishes the splash.
 */
package cn.braretec.bece.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import androidx.appcompat.app.AlertDialog;
import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordGetDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void grantedLaunchCreatesTheDefaultBookAndOpensTheMainScreen() throws Exception {
        MainActivity main = TestSupport.launchApp();
        assertFalse(main.isFinishing());
        assertEquals(41000001, AppState.currentBook.getBookid());
        assertEquals(101, BookwordGetDao.bookwords(AppState.currentBook).size());
        assertEquals(101, AppState.bookwords.size());
        // With a network the book list grows past the single local book, and book_init reads false
        // despite the true default, so it was written as false.
        assertTrue(AppState.books.size() > 1);
        assertFalse(App.preferences.getBoolean("book_init", true));
        assertNotNull(App.securePreferences);
    }

    @Test
    public void offlineLaunchOpensTheMainScreenWithTheLocalBook() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the launch run offline: only the local book is known and
        // book_init is not set to false.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = TestSupport.launchApp();
        assertFalse(main.isFinishing());
        assertEquals(1, AppState.books.size());
        assertEquals(101, AppState.bookwords.size());
        assertTrue(App.preferences.getBoolean("book_init", true));
    }

    @Test
    public void deniedPermissionsOfferTwoButtonsThatBothCloseTheSplash() {
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // A fresh splash is built for each button because the click finishes it; every
            // requested permission is then answered as denied.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(button).performClick();
            // Idling the main looper runs the work posted by the click before the finishing check.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(splash.isFinishing());
        }
    }
}
