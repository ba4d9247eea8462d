/*
 * Checks the settings screen, where each row is either a switch that toggles when tapped or a
 * choice row that opens a list dialog. The set helper finds a row by title prefix and makes the
 * choice; the tests then read the stored preferences directly, or start the home screen to see a
 * setting take effect.
 */
package cn.braretec.bece.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Taps the row whose text starts with title; a choice row then gets its item at index picked. */
    private static void set(SettingsActivity settings, String title, int index) {
        LinearLayout rows = settings.findViewById(R.id.settingsContainer);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            // Titles are matched by prefix because a row's text goes on past the title, such as a
            // colon and the current value.
            if (!row.getText().toString().startsWith(title)) continue;
            row.performClick();
            // A switch toggles on the click alone; any other row opens an AlertDialog whose list
            // picks the value.
            if (!(row instanceof SwitchCompat)) {
                ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
                items.performItemClick(null, index, index);
                // The choice is applied on the main looper, so it is idled before returning.
                shadowOf(Looper.getMainLooper()).idle();
            }
            return;
        }
        // Fails the test when no row starts with the given title.
        throw new AssertionError("no setting " + title);
    }

    @Test
    public void eachSettingIsStoredUnderTheKeyAndTypeItsReaderUses() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LinearLayout rows = settings.findViewById(R.id.settingsContainer);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row's title is the text before its first colon, so each row is found by its own
            // title.
            String title = ((TextView) rows.getChildAt(i)).getText().toString().split(":")[0];
            set(settings, title, 0);
        }
        // Each switch starts off, so after one tap it reads true; the false default makes a
        // missing key fail too.
        assertEquals(true, App.preferences.getBoolean("SETTINGS_KEY_TOAST_WORD", false));
        assertEquals(true, App.preferences.getBoolean("SETTINGS_KEY_REVIEW_FLITER_WORD", false));
        assertEquals(true, App.preferences.getBoolean("SETTINGS_KEY_LEARN_DICT_AUTO_REDIRECT", false));
        // The default passed in is the value the test rules out, so a missing key or an unchanged
        // value both fail.
        assertNotEquals(6, App.preferences.getInt("SETTINGS_KEY_TOAST_WORD_TIME_DURATION", 6));
        assertNotEquals(20, App.preferences.getInt("SETTINGS_KEY_TOAST_WORD_TIME_INTERVAL", 20));
        assertNotEquals(10, App.preferences.getInt("SETTINGS_KEY_BOOK_PAGE_SIZE", 10));
        assertNotEquals(5, App.preferences.getInt("SETTINGS_KEY_BOOK_RANDOWN_WORD_SIZE", 5));
        assertNotEquals(30, App.preferences.getInt("SETTINGS_KEY_LEARN_CLOZETEST_TIME", 30));
        assertNotEquals(5, App.preferences.getInt("SETTINGS_KEY_LEARN_CLOZETEST_WORDANIM_TIME", 5));
        // Index 0 of the toast style list stores this label.
        assertEquals("词+翻译", App.preferences.getString("SETTINGS_KEY_LIST_TOAST_WORD", null));
        String dict = App.preferences.getString("SETTINGS_KEY_LEARN_DICT_WORD", null);
        // The dictionary choice is stored as a name that must be a key of the dictionary URL map.
        assertEquals(true, AppState.dictUrls.containsKey(dict));
        set(settings, "吐词样式", 3);
        // Index 3 of the same list stores the style with phonetics.
        assertEquals("词+音标+翻译", App.preferences.getString("SETTINGS_KEY_LIST_TOAST_WORD", null));
    }

    @Test
    public void theHomeScreenPlansTheChosenNumberOfNewWords() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        set(settings, "每组单词数", 0);
        TestSupport.launchApp();
        // Index 0 of the group-size choice is five, and the home screen then plans exactly five
        // new words for today.
        assertEquals(5, AppState.toLearnSize);
        assertEquals(5, AppState.todayNewBookwords.size());
    }
}
