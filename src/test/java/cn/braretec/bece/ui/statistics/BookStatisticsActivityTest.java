/*
 * Checks the book statistics screen opened from the home screen's progress row. Three words of the
 * current book are marked done, the home screen is brought back to the front, and the screen's
 * counts and chart value are read as text.
 */
package cn.braretec.bece.ui.statistics;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookStatisticsActivityTest {

    /**
     * Reads a TextView's text by id from the statistics screen.
     */
    private static String text(BookStatisticsActivity statistics, int id) {
        return ((TextView) statistics.findViewById(id)).getText().toString();
    }

    @Test
    public void statisticsCountTheBookAndChartTheWordsDoneToday() throws Exception {
        MainActivity main = TestSupport.launchApp();
        // Only the first three words of the current book are marked done.
        for (Bookword word : BookwordGetDao.bookwords(AppState.currentBook).subList(0, 3)) {
            BookwordRecordDao.saveWordStatus2Done(BookwordRecordDao.getRecord(word));
        }
        // Returning to the home screen lets it refresh before the statistics are opened.
        TestSupport.returnTo(main);

        main.findViewById(R.id.book_progress_it).performClick();
        BookStatisticsActivity statistics = TestSupport.startNext(main);
        // The book has 101 words, 10 planned to learn, none to review and the 3 just marked done.
        assertEquals("101", text(statistics, R.id.tv_word_count));
        assertEquals("10", text(statistics, R.id.tv_to_learn_count));
        assertEquals("0", text(statistics, R.id.tv_to_review_count));
        assertEquals("3", text(statistics, R.id.tv_has_done_count));
        // The chart's value for today shows the three done words as a float.
        assertEquals("3.0", text(statistics, R.id.value));
    }
}
