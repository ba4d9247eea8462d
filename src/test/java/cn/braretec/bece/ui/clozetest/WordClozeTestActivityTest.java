/*
 * Runs the cloze test screen on exactly two of the book's words with the test server started and
 * the answer time preference set to 2. The first word is filled in and checked as right, while the
 * second is left untouched until a new dialog appears. The test then checks the exercise history
 * stored for both words, opens the overview screen to check its totals, and drives that list's
 * move, swipe, undo and random-add handling. Time passes only by idling the main looper, apart
 * from one wait loop that also sleeps for real.
 */
package cn.braretec.bece.ui.clozetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.model.BookwordExerciseHistory;
import cn.braretec.bece.helper.swipe.SwipeListener;
import cn.braretec.bece.ui.MainActivity;
import cn.braretec.bece.ui.overview.WordClozeOverviewActivity;
import cn.braretec.ui.level1.arecycler.XRecyclerView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class WordClozeTestActivityTest {

    /**
     * Moves the main looper's clock forward by millis and runs every task due within that span, so
     * delayed timers fire with no real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(WordClozeTestActivity cloze, int id) {
        return ((TextView) cloze.findViewById(id)).getText().toString();
    }

    /** Taps the letter keys that fill the blanks ("_") of the shown cloze with the word's letters. */
    private static void fill(WordClozeTestActivity cloze, String word) {
        // Character i of the shown cloze is matched to letter i of the word, so for "t_ach_r" and
        // "teacher" the keys tapped are "e" and "e".
        String blanks = text(cloze, R.id.clozetest_Tv);
        ViewGroup keys = cloze.findViewById(R.id.mFlow);
        for (int i = 0; i < blanks.length(); i++) {
            if (blanks.charAt(i) != '_') continue;
            for (int k = 0; k < keys.getChildCount(); k++) {
                TextView key = (TextView) keys.getChildAt(k);
                // The first enabled key with the needed letter is tapped and the search stops, so
                // a repeated letter needs another enabled key with that letter.
                if (key.isEnabled() && key.getText().toString().equals(String.valueOf(word.charAt(i)))) {
                    key.performClick();
                    break;
                }
            }
        }
    }

    @Test
    public void eachWordIsTimedGradedAndRecordedThenTheOverviewCountsThem() throws Exception {
        TestSupport.startServer();
        // The value 2 shows up below as the progress bar's maximum of 20.
        App.preferences.putInt("SETTINGS_KEY_LEARN_CLOZETEST_TIME", 2);
        MainActivity main = TestSupport.launchApp();
        // Today's new words become just the book's first two, so the indicator reads "2/2" on the
        // second word.
        AppState.todayNewBookwords = new ArrayList<>(BookwordGetDao.bookwords(AppState.currentBook).subList(0, 2));
        String first = AppState.todayNewBookwords.get(0).getWord();
        String second = AppState.todayNewBookwords.get(1).getWord();
        String secondDef = AppState.todayNewBookwords.get(1).getWordDef();
        WordClozeTestActivity cloze = Robolectric.buildActivity(WordClozeTestActivity.class,
                new Intent(main, WordClozeTestActivity.class)).setup().get();

        // Lets the screen's delayed start run before the first word is filled.
        idle(6000);
        assertEquals(20, ((ProgressBar) cloze.findViewById(R.id.numberbar)).getMax());
        fill(cloze, first);
        cloze.findViewById(R.id.check_result).performClick();
        assertEquals("恭喜," + first + "正确", ShadowToast.getTextOfLatestToast());
        idle(1000);

        // Moves on to the second word, which is never filled, so it has to time out.
        cloze.findViewById(R.id.fab_next_act).performClick();
        assertEquals("2/2", text(cloze, R.id.indicator_cloze));
        // The dialog shown so far is kept, so the loop can tell when a different one becomes the
        // latest.
        Dialog before = ShadowDialog.getLatestDialog();
        idle(6000);
        // Waits in 100 ms steps of both real time and looper time until a new dialog is the
        // latest, for at most 10 s of real time.
        long until = System.currentTimeMillis() + 10_000;
        while (ShadowDialog.getLatestDialog() == before && System.currentTimeMillis() < until) {
            Thread.sleep(100);
            idle(100);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);

        List<BookwordExerciseHistory> history = App.liteOrm.query(BookwordExerciseHistory.class);
        // History rows come in answer order: the first word right, the second wrong, with exercise
        // type 1.
        assertEquals(2, history.size());
        assertEquals(first, history.get(0).getWord());
        assertTrue(history.get(0).isCorrect());
        assertEquals(second, history.get(1).getWord());
        assertFalse(history.get(1).isCorrect());
        assertEquals(1, history.get(1).getExerciseType());

        WordClozeOverviewActivity overview = TestSupport.startNext(cloze);
        // The overview totals one right answer and one wrong one, matching the two history rows.
        assertEquals("正确:1\n错误:1", ((TextView) overview.findViewById(R.id.result)).getText().toString());
        String rows = ShadowView.innerText(overview.findViewById(R.id.recyclerView));
        assertTrue(rows, rows.contains(first) && rows.contains(second));

        // The list's drag and swipe callbacks: row 0 dropped on row 1, then the top row swiped away and undone.
        XRecyclerView list = overview.findViewById(R.id.recyclerView);
        SwipeListener callbacks = (SwipeListener) list.getRecyclerView().getAdapter();
        // Moving row 0 onto row 1 swaps them, so row 0 now holds the second word; the swipe then
        // removes it and only the first word is left.
        callbacks.onMoved(0, 1);
        callbacks.onSwiped(0);
        idle(1000);
        rows = ShadowView.innerText(list);
        assertTrue(rows, rows.contains(first) && !rows.contains(second));
        // The snackbar action puts the swiped row back, with its definition shown.
        overview.findViewById(R.id.snackbar_action).performClick();
        idle(1000);
        rows = ShadowView.innerText(list);
        assertTrue(rows, rows.contains(second) && rows.contains(secondDef));
        // Two swipes at position 0 empty the list; after the random-add tap the count still reads
        // "0".
        callbacks.onSwiped(0);
        callbacks.onSwiped(0);
        overview.findViewById(R.id.add_random_fab).performClick();
        assertEquals("0", ((TextView) overview.findViewById(R.id.tvNumber)).getText().toString());
    }
}
