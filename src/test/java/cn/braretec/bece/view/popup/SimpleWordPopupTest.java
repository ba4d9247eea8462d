/*
 * Opens WordDictActivity for the word father with the test server running, taps the text father
 * and son in its window, and checks the English and definition fields of the popup window shown
 * last.
 */
package cn.braretec.bece.view.popup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.ui.dict.WordDictActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleWordPopupTest {

    @Test
    public void aCollocationTagShowsThePhraseAndItsMeaning() throws Exception {
        TestSupport.startServer();
        AppState.currentBookword = TestSupport.defaultBookword("father");
        WordDictActivity dict = Robolectric.setupActivity(WordDictActivity.class);
        // Lets pending loading work finish so the phrase is on screen before it is searched for.
        TestSupport.settle();
        TestSupport.findText(dict.getWindow().getDecorView(), "father and son").performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("father and son", ((TextView) popup.findViewById(R.id.word_en)).getText().toString());
        assertEquals("父子", ((TextView) popup.findViewById(R.id.word_zh_def)).getText().toString());
    }
}
