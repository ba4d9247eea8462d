/*
 * Checks the example-sentence list for the current word, which loads pages from a test server as
 * it scrolls, stores what it loaded and reads the stored copy when offline. A tap on a sentence
 * opens the cloze screen with that sentence.
 */
package cn.braretec.bece.ui.sentence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretec.bece.AppState;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordSentenceDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordSentenceActivityTest {

    private static WordSentenceActivity open() {
        WordSentenceActivity screen = Robolectric.setupActivity(WordSentenceActivity.class);
        // Loading runs in the background, so the screen is settled before the adapter is read.
        TestSupport.settle();
        return screen;
    }

    @Test
    public void pagesLoadToTheEndAreStoredAndShowOffline() throws Exception {
        TestSupport.startServer();
        AppState.currentBookword = TestSupport.defaultBookword("teacher");
        WordSentenceActivity screen = open();
        assertEquals(10, screen.sentenceAdapter.getCount());
        RecyclerView list = screen.rv_sentence.getRecyclerView();
        // Scrolling to the end of the first page of ten triggers the next load, which brings the
        // list to fifteen and stores all fifteen.
        list.scrollToPosition(10);
        TestSupport.settle();
        assertEquals(15, screen.sentenceAdapter.getCount());
        assertEquals(15, BookwordSentenceDao.getBookwordSentences(46).size());

        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        // The tap starts the cloze screen with that row's sentence passed as the "sentence" extra.
        Intent cloze = shadowOf(screen).getNextStartedActivity();
        assertEquals(screen.sentenceAdapter.getItem(10).getSentence(), cloze.getStringExtra("sentence"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a newly opened screen still shows fifteen sentences, read from
        // the stored copy.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(15, open().sentenceAdapter.getCount());
    }
}
