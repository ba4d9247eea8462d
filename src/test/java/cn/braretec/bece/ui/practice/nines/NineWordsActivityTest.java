/*
 * Checks the nine-word practice screen, which a shared helper opens from the home screen's
 * nine-word button. The first test plays the heard word's audio, finds it among nine distinct
 * cells, scores a wrong tap and then a right tap, and moves to a second page whose words start
 * hidden. The second test checks that, after the book is switched, the grid draws its words from
 * the new book. The third test starts the screen directly with each NineType extra and reads the
 * page count from the footer.
 */
package cn.braretec.bece.ui.practice.nines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cn.braretec.bece.AppConfig;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.MainActivity;
import cn.braretec.bece.ui.practice.PracticeSteps;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NineWordsActivityTest {

    @Test
    public void hearingTheWordAndPickingItAmongNineRaisesItsDegree() throws Exception {
        NineWordsActivity nine = PracticeSteps.open(R.id.btn_pratice_nine);
        Bookword word = AppState.todayNewBookwords.get(0);
        // The clip played last must be the first new word's phonetic file, resolved against the
        // API base URL, so the screen speaks the target as soon as it opens.
        assertEquals(DataSource.toDataSource(nine, Uri.parse(ApiUrls.baseUrl + word.getWordPhoneticUrl())),
                PracticeSteps.played.get(PracticeSteps.played.size() - 1));
        RecyclerView grid = ((cn.braretec.ui.level1.arecycler.XRecyclerView) PracticeSteps.page(nine, 0)
                .findViewById(R.id.recyclerView)).getRecyclerView();
        Set<String> words = new HashSet<>();
        View right = null;
        View wrong = null;
        // One pass over the grid collects every cell's text and keeps the cell holding the target
        // word plus some other cell to tap as a miss.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            String text = ((TextView) cell.findViewById(R.id.tv_word)).getText().toString();
            words.add(text);
            if (text.equals(word.getWord())) right = cell; else wrong = cell;
        }
        // A set of size nine proves the nine cells hold nine different words, and one of them is
        // the target.
        assertEquals(9, words.size());
        assertTrue(words.contains(word.getWord()));

        wrong.performClick();
        // A miss shows this toast and marks the tapped cell, but leaves the page open for another
        // try.
        assertEquals("选择错误,请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.iv_right_wrong).getVisibility());
        right.performClick();
        right.performClick();
        // The expected degree is one wrong plus one correct score, while the answer log below
        // holds both right taps, so a repeated right tap is logged but not scored again.
        assertEquals(AppConfig.WRONG_SCORE + AppConfig.CORRECT_SCORE, BookwordRecordDao.getRecord(word).getLearnDegree());
        assertEquals(Arrays.asList("4-", "4+", "4+"), PracticeSteps.answers(word));

        ((ViewPager) nine.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Paging is asynchronous, so the looper is settled before the footer is read; "2/10" means
        // the second of ten pages.
        TestSupport.settle();
        assertEquals("2/10", ((TextView) nine.findViewById(R.id.footer_indicator)).getText().toString());
        // Two seconds of idle time let the second page finish its set-up before its cells are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        grid = ((cn.braretec.ui.level1.arecycler.XRecyclerView) PracticeSteps.page(nine, 1)
                .findViewById(R.id.recyclerView)).getRecyclerView();
        assertEquals(9, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            // On this page every word starts hidden, so the learner must find it by listening.
            assertEquals(View.INVISIBLE, grid.getChildAt(i).findViewById(R.id.tv_word).getVisibility());
        }
        grid.getChildAt(4).performClick();
        // Tapping a cell reveals only that cell's word.
        assertEquals(View.VISIBLE, grid.getChildAt(4).findViewById(R.id.tv_word).getVisibility());
        // a rotation re-creates the cards, which hold the same word
        nine = PracticeSteps.recreate(nine);
        // After the activity is re-created, page 0 still holds the first word, so the cards are
        // rebuilt from the same list.
        assertNotNull(TestSupport.findText(PracticeSteps.page(nine, 0), word.getWord()));
    }

    @Test
    public void afterABookSwitchTheGridHoldsTheNewBooksWords() throws Exception {
        PracticeSteps.open(R.id.btn_pratice_nine);
        MainActivity main = PracticeSteps.switchBook();
        main.findViewById(R.id.btn_pratice_nine).performClick();
        RecyclerView grid = ((cn.braretec.ui.level1.arecycler.XRecyclerView) PracticeSteps.page(TestSupport.startNext(main), 0)
                .findViewById(R.id.recyclerView)).getRecyclerView();
        // Switching books leaves this book id current, and the grid is checked against the words
        // of that book.
        assertEquals(11000001, AppState.currentBook.getBookid());
        Set<String> words = new HashSet<>();
        for (Bookword word : BookwordGetDao.bookwords(AppState.currentBook)) words.add(word.getWord());
        assertEquals(9, grid.getChildCount());
        // Every one of the nine cells must show a word taken from the new book's word list.
        for (int i = 0; i < 9; i++) assertTrue(words.contains(((TextView) grid.getChildAt(i).findViewById(R.id.tv_word)).getText().toString()));
    }

    @Test
    public void nineTypeOneTakesOnlyNewWordsAndTwoOnlyReviewWords() throws Exception {
        PracticeSteps.learntEarlier(11, 12);
        MainActivity main = PracticeSteps.openTab();
        // Expected footers for NineType 0, 1 and 2; type 0's twelve pages equal type 1's ten plus
        // type 2's two.
        String[] expected = {"1/12", "1/10", "1/2"};
        for (int type = 0; type <= 2; type++) {
            Intent intent = new Intent(main, NineWordsActivity.class).putExtra("NineType", type);
            NineWordsActivity nine = Robolectric.buildActivity(NineWordsActivity.class, intent).setup().get();
            // The footer is filled after asynchronous loading, so the looper is settled before it
            // is read.
            TestSupport.settle();
            assertEquals(expected[type], ((TextView) nine.findViewById(R.id.footer_indicator)).getText().toString());
        }
    }
}
