/*
 * Opens the single-word cloze screen for "teacher" and steps it through its timers by idling the
 * main looper. After a three-second start the word's learn degree is 1 and there are 18 letter
 * keys. The test checks an unfilled cloze, a right fill, a redo, and a fill whose last key is
 * wrong, each by its toast. Two exercise history rows must result, the first right and the second
 * wrong.
 */
package cn.braretec.bece.ui.clozetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import cn.braretec.bece.App;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.BookwordExerciseHistory;
import cn.braretec.bece.learn.ClozeMaker;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WordClozeTestSingleActivityTest {

    /**
     * Idles the main looper for whole seconds so the screen's countdowns run at once.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the key of each hidden part in turn; with wrongLast, any other key for the last one. */
    private static void fill(ClozeTestView cloze, boolean wrongLast) {
        // The hidden parts come from ClozeMaker for the view's word map and word; each one is
        // matched against a key's tag, not its text.
        List<String> hidden = ClozeMaker.extractHiddenChars(cloze.wordMap, cloze.word);
        for (int i = 0; i < hidden.size(); i++) {
            boolean wrong = wrongLast && i == hidden.size() - 1;
            for (int k = 0; k < cloze.flowLayout.getChildCount(); k++) {
                View key = cloze.flowLayout.getChildAt(k);
                // When wrong is false this picks the first enabled key whose tag equals the part;
                // when true, the first enabled key whose tag differs, so exactly the last blank
                // gets a wrong letter.
                if (key.isEnabled() && hidden.get(i).equals(key.getTag()) != wrong) {
                    key.performClick();
                    break;
                }
            }
        }
    }

    @Test
    public void afterTheCountdownLettersAreGradedRecordedAndRedoneWrong() {
        Bookword teacher = TestSupport.defaultBookword("teacher");
        WordClozeTestSingleActivity screen = Robolectric.buildActivity(WordClozeTestSingleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WordClozeTestSingleActivity.class).putExtra("bookword", teacher))
                .setup().get();
        wait(3);
        assertEquals(1, BookwordRecordDao.getRecord(teacher).getLearnDegree());
        assertEquals(18, screen.clozetest_view.flowLayout.getChildCount());

        // Checking before any blank is filled only gives the "not finished" toast.
        screen.test_status.performClick();
        assertEquals("未完成", ShadowToast.getTextOfLatestToast());
        wait(1);
        fill(screen.clozetest_view, false);
        screen.test_status.performClick();
        assertEquals("恭喜,teacher正确", ShadowToast.getTextOfLatestToast());
        // A right answer adds 5 to the learn degree, taking it from 1 to 6, and the button turns
        // into redo.
        assertEquals(1 + 5, BookwordRecordDao.getRecord(teacher).getLearnDegree());
        assertEquals("重做", screen.test_status.getText().toString());
        wait(1);
        // Tapping redo shows the skip button; after three more seconds the status button is
        // visible again for the new attempt.
        screen.test_status.performClick();
        assertEquals(View.VISIBLE, screen.skip.getVisibility());
        wait(3);
        assertEquals(View.VISIBLE, screen.test_status.getVisibility());

        fill(screen.clozetest_view, true);
        // The warning toast comes as soon as the last blank is filled wrong, before any check.
        assertEquals("再检查一遍,红色代表填空错误", ShadowToast.getTextOfLatestToast());
        screen.test_status.performClick();
        assertEquals("加油,teacher就差一点", ShadowToast.getTextOfLatestToast());
        wait(1);
        // A further tap after the wrong check; by now the history holds the right attempt followed
        // by the wrong one.
        screen.test_status.performClick();
        List<BookwordExerciseHistory> history = App.liteOrm.query(BookwordExerciseHistory.class);
        assertEquals(2, history.size());
        assertTrue(history.get(0).isCorrect());
        assertFalse(history.get(1).isCorrect());
    }
}
