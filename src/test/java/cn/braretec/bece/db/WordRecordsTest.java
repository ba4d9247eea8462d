/*
 * Exercises the word-progress DAOs and BookwordHelper against six stored words of book 7. Before
 * each test the words w1 to w6 are saved. A test then writes RecordBookword rows through the
 * record helper, using learn and done dates set relative to now. It checks how the helpers sort
 * words into to-learn, to-review and done, how degrees add up, how exercise history decides the
 * last answer, and how done dates turn into per-day chart counts.
 */
package cn.braretec.bece.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.db.dao.BookwordExerciseHistoryDao;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.helper.BookwordHelper;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.RecordBookword;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordRecordsTest {
    /**
     * Only the id is set; the book itself is never saved, just its words.
     */
    private final Book book = new Book();
    private final ArrayList<Bookword> words = new ArrayList<>();

    @Before
    public void storeSixWords() {
        book.setBookid(7);
        for (int wid = 1; wid <= 6; wid++) {
            Bookword word = new Bookword();
            word.setBookid(7);
            word.setWid(wid);
            word.setWord("w" + wid);
            words.add(word);
        }
        App.liteOrm.save(words);
    }

    /**
     * Formats the moment the given number of minutes before now in the pattern the records store,
     * e.g. ago(30) is half an hour back and ago(24 * 60) exactly one day back.
     */
    private static String ago(long minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - minutes * 60000));
    }

    private void record(int wid, int status, int degree, String learnDateFirst, String doneDate) {
        // wid is 1-based, hence the -1; getRecord gives a record even for an untouched word, which
        // is filled in and saved at once.
        RecordBookword record = BookwordRecordDao.getRecord(words.get(wid - 1));
        record.setWordStatus(status);
        record.setLearnDegree(degree);
        record.setLearnDateFirst(learnDateFirst);
        record.setDoneDate(doneDate);
        BookwordRecordDao.saveRecord(record);
    }

    private static List<Integer> wids(List<Bookword> list) {
        ArrayList<Integer> wids = new ArrayList<>();
        for (Bookword word : list) wids.add(word.getWid());
        return wids;
    }

    @Test
    public void wordsSortIntoToLearnToReviewAndDone() {
        // 1: never touched. 2: learnt 30 minutes ago, degree 5 (due). 3: learnt 30 minutes ago,
        // degree 50 (not due yet). 4: done. 5: degree raised without being learnt. 6: new.
        record(2, 0, 5, ago(30), "");
        record(3, 1, 50, ago(30), "");
        record(4, 2, 101, ago(3000), ago(0));
        record(5, 0, 30, "", "");
        AppState.currentBook = book;
        AppState.bookwords = BookwordGetDao.bookwords(book);
        // With wordsPerPage at 2, words 1, 5 and 6 have no learn date, yet only the first two come
        // back as words to learn. Word 2 is due at degree 5 while word 3 at degree 50 is not. The
        // value is reset to 10 afterwards because AppState is static and outlives the test.
        AppState.wordsPerPage = 2;

        assertEquals(java.util.Arrays.asList(1, 5), wids(BookwordHelper.getWords2Learn()));
        assertEquals(java.util.Collections.singletonList(2), wids(BookwordHelper.getWords2Review(book)));
        assertEquals(java.util.Collections.singletonList(4), wids(BookwordHelper.getWordsDone(book)));
        AppState.wordsPerPage = 10;
    }

    @Test
    public void saveRecordPlusAddsToTheStoredDegree() {
        // Degrees accumulate: 5 then -2 leaves 3, the record also carries the word text, and the
        // second word, never touched, still reads 0.
        BookwordRecordDao.saveRecordPlus(words.get(0), 5);
        BookwordRecordDao.saveRecordPlus(words.get(0), -2);
        RecordBookword record = BookwordRecordDao.getRecord(words.get(0));
        assertEquals(3, record.getLearnDegree());
        assertEquals("w1", record.getWord());
        assertEquals(0, BookwordRecordDao.getRecord(words.get(1)).getLearnDegree());
    }

    @Test
    public void onlyTheLatestAnswerDecidesLastWrong() {
        assertFalse(BookwordExerciseHistoryDao.isExerciseLastWrong("w1"));
        // Rows are added oldest first and only the latest one counts, so w1 (wrong, then right) is
        // not last-wrong while w2 (right, then wrong) is.
        BookwordExerciseHistoryDao.addExerciseHistory(words.get(0), false, 12, 1);
        BookwordExerciseHistoryDao.addExerciseHistory(words.get(0), true, 0, 3);
        BookwordExerciseHistoryDao.addExerciseHistory(words.get(1), true, 0, 3);
        BookwordExerciseHistoryDao.addExerciseHistory(words.get(1), false, 0, 5);
        assertFalse(BookwordExerciseHistoryDao.isExerciseLastWrong("w1"));
        assertTrue(BookwordExerciseHistoryDao.isExerciseLastWrong("w2"));
    }

    @Test
    public void chartCountsWordsDonePerDayEndingToday() {
        record(1, 2, 101, ago(5000), ago(0));
        record(2, 2, 101, ago(5000), ago(0));
        record(3, 2, 101, ago(5000), ago(24 * 60));
        record(4, 1, 50, ago(5000), "");
        // Asks for 10 days ending today; key 1 holds the M.d labels and key 2 the float counts,
        // oldest first. The two words done now land on index 9, the one done a day ago on index 8,
        // and word 4, never done, counts nowhere.
        HashMap<Integer, ArrayList> chart = BookwordGetDao.bookWordsDone4Chart(book, 10);
        ArrayList labels = chart.get(1);
        ArrayList values = chart.get(2);
        assertEquals(10, labels.size());
        assertEquals(new SimpleDateFormat("M.d", Locale.US).format(new Date()), labels.get(9));
        assertEquals(2f, values.get(9));
        assertEquals(1f, values.get(8));
        assertEquals(0f, values.get(0));
    }
}
