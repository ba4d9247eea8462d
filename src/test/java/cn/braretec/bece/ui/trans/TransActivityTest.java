/*
 * Checks the translation screen, which builds a dictionary page URL from the chosen dictionary's
 * template and the current phrase and loads it in a WebView. The test swaps in two local templates
 * and restores the shared map afterwards, because AppState is static and is shared by every test
 * in the run.
 */
package cn.braretec.bece.ui.trans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransActivityTest {

    @Test
    public void loadsTheChosenDictionarysPageOfThePhrase() {
        Map<String, String> urls = AppState.dictUrls;
        // The real map is replaced with two local templates, each marking the phrase with the
        // {@word@} placeholder.
        AppState.dictUrls = new HashMap<>();
        AppState.dictUrls.put("有道", "http://127.0.0.1/youdao/{@word@}");
        AppState.dictUrls.put("必应", "http://127.0.0.1/bing?q={@word@}");
        try {
            // The stored dictionary name picks which template is used.
            App.preferences.put("SETTINGS_KEY_LEARN_DICT_WORD", "必应");
            AppState.currentBookword = TestSupport.defaultBookword("police officer");
            TransActivity screen = Robolectric.setupActivity(TransActivity.class);
            // The placeholder is replaced by the form-encoded phrase, so the space in "police
            // officer" becomes "+".
            assertEquals("http://127.0.0.1/bing?q=police+officer", shadowOf(screen.webview).getLastLoadedUrl());
            // Opening the translation also raises the word's learn degree to 2.
            assertEquals(2, BookwordRecordDao.getRecord(AppState.currentBookword).getLearnDegree());
        } finally {
            // The finally block restores the shared map even when an assertion fails.
            AppState.dictUrls = urls;
        }
    }
}
