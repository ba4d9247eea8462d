/*
 * Tests the dictionary screen against the test server. For "father" the detail must arrive as a
 * memo, a collocation and a sentence list and be stored in the database. A liked memo must stay
 * the only liked one through a swipe on the memo list and a reopen. With no active network the
 * screen is rebuilt from stored data, with two items and the liked flag kept. A second test checks
 * that a word the server lacks leads to TransActivity, through a dialog or directly when the
 * auto-redirect preference is set.
 */
package cn.braretec.bece.ui.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordCollocationDao;
import cn.braretec.bece.db.dao.BookwordMemoDao;
import cn.braretec.bece.db.dao.BookwordSentenceDao;
import cn.braretec.bece.ui.dict.data.CollocationList;
import cn.braretec.bece.ui.dict.data.MemoList;
import cn.braretec.bece.ui.sentence.SentenceList;
import cn.braretec.bece.ui.trans.TransActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WordDictActivityTest {

    /**
     * setupActivity takes the screen through create, start and resume, and settle lets its queued
     * work run, so the adapter is filled before any assertion.
     */
    private static WordDictActivity open() {
        WordDictActivity screen = Robolectric.setupActivity(WordDictActivity.class);
        TestSupport.settle();
        return screen;
    }

    @Test
    public void serverDetailIsShownAndStoredAndALikedMemoShowsOfflineFromTheDatabase() throws Exception {
        TestSupport.startServer();
        AppState.currentBookword = TestSupport.defaultBookword("father");
        WordDictActivity screen = open();
        assertEquals(3, screen.adapter.getCount());
        assertTrue(screen.adapter.getItem(0) instanceof MemoList);
        assertTrue(screen.adapter.getItem(1) instanceof CollocationList);
        assertTrue(screen.adapter.getItem(2) instanceof SentenceList);
        // The DAO counts are checked right after opening, so the server detail has to be stored
        // while the screen loads.
        assertEquals(2, BookwordMemoDao.getMemos(1).size());
        assertEquals(2, BookwordCollocationDao.getBookwordCollocations(1).size());
        assertTrue(BookwordSentenceDao.getBookwordSentences(1).size() > 0);

        RecyclerView list = screen.recyclerView.getRecyclerView();
        // Position 0 of the adapter holds the memo list, whose like button is tapped.
        View memos = list.findViewHolderForAdapterPosition(0).itemView;
        memos.findViewById(R.id.action_memo_like).performClick();
        assertEquals(1, BookwordMemoDao.getMemosLiked(0).size());
        String liked = BookwordMemoDao.getMemosLiked(0).get(0).getWordNote();
        // Swipes the memo container's inner list by 600; the liked memo has to be the same one
        // afterwards.
        TestSupport.swipeTop((RecyclerView) ((ViewGroup) memos.findViewById(R.id.container)).getChildAt(0), 600);
        assertEquals(1, BookwordMemoDao.getMemosLiked(0).size());
        assertEquals(liked, BookwordMemoDao.getMemosLiked(0).get(0).getWordNote());
        // Reopening loads the word again; the stored memos must not be doubled and there must
        // still be only one liked memo.
        open();
        assertEquals(2, BookwordMemoDao.getMemos(1).size());
        assertEquals(1, BookwordMemoDao.getMemosLiked(0).size());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device appears offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        screen = open();
        // Offline there are only two items; the first is the stored memo list, and one of its two
        // memos keeps its like.
        assertEquals(2, screen.adapter.getCount());
        MemoList offline = (MemoList) screen.adapter.getItem(0);
        assertTrue(offline.getMemos().get(0).isLike() || offline.getMemos().get(1).isLike());
    }

    @Test
    public void aWordTheServerLacksOffersTheWebDictionaryOrGoesThereWhenSet() throws Exception {
        TestSupport.startServer();
        AppState.currentBookword = TestSupport.defaultBookword("uncle");
        WordDictActivity screen = open();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestSupport.findText(dialog, "跳转到第三方词典") != null);
        // Confirming the dialog must start TransActivity, read from the shadow's next started
        // activity.
        TestSupport.findText(dialog, screen.getString(android.R.string.ok)).performClick();
        assertEquals(TransActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // With auto-redirect on, TransActivity is started without any dialog click.
        App.preferences.put("SETTINGS_KEY_LEARN_DICT_AUTO_REDIRECT", true);
        screen = open();
        assertEquals(TransActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
