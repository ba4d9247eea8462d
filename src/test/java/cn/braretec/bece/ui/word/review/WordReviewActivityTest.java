/*
 * Drives the review flow from the home tab's plan card. With nothing learnt, the review button
 * only toasts. Once words are recorded as first learnt half an hour ago, it opens
 * WordReviewActivity, by way of the word filter when that setting is on. The helpers share this
 * setup: learn writes the records and returns to MainActivity so its plan recounts, planButton
 * finds the button under its badge, and cards and indicator read what the review pager shows. The
 * tests check the card order, that a tap on a card opens TransActivity on its word, that the fab
 * opens NineWordsActivity, and that a recreated activity shows the same cards.
 */
package cn.braretec.bece.ui.word.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.RecordBookword;
import cn.braretec.bece.ui.MainActivity;
import cn.braretec.bece.ui.practice.nines.NineWordsActivity;
import cn.braretec.bece.ui.trans.TransActivity;
import cn.braretec.bece.ui.word.filter.WordFliterActivity;
import cn.braretec.bece.ui.word.filter.WordFliterActivityTest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class WordReviewActivityTest {

    /**
     * One timestamp thirty minutes (30 * 60000 ms) before the class loads, in the stored record
     * format. The filter test compares a record against this same string, so both sides must use
     * it.
     */
    private static final String LEARNT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            .format(new Date(System.currentTimeMillis() - 30 * 60000));

    /** The plan card's button: the badge over it wraps it in a container that carries its id. */
    private static View planButton(MainActivity main, int id) {
        View view = main.findViewById(id);
        return view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(0) : view;
    }

    /** Records the words as learnt half an hour ago and brings the home tab back, whose plan then counts them. */
    private static void learn(MainActivity main, List<Bookword> words) {
        for (Bookword word : words) {
            RecordBookword record = BookwordRecordDao.getRecord(word);
            record.setLearnDateFirst(LEARNT);
            BookwordRecordDao.saveRecord(record);
        }
        TestSupport.returnTo(main);
    }

    /** The words of the review cards, page by page. */
    private static List<String> cards(WordReviewActivity review) {
        ViewPager pager = review.findViewById(R.id.viewPager);
        List<String> words = new ArrayList<>();
        // Child order is taken as page order here.
        for (int i = 0; i < pager.getChildCount(); i++) {
            words.add(((TextView) pager.getChildAt(i).findViewById(R.id.word)).getText().toString());
        }
        return words;
    }

    private static String indicator(WordReviewActivity review) {
        return ((TextView) review.findViewById(R.id.indicator_tv)).getText().toString();
    }

    @Test
    public void reviewShowsTheCardsADragLooksTheWordUpAndTheButtonPractisesTheReviewWords() throws Exception {
        MainActivity main = TestSupport.launchApp();
        planButton(main, R.id.book_plan_toreview).performClick();
        // With no learnt words, the click stays on the home tab and only shows this toast.
        assertEquals("当前没有需要复习的单词", ShadowToast.getTextOfLatestToast());

        List<Bookword> book = BookwordGetDao.bookwords(AppState.currentBook);
        // Indexes 2, 4 and 6 leave gaps, so the cards must follow the book order of the learnt
        // words, not consecutive positions.
        learn(main, Arrays.asList(book.get(2), book.get(4), book.get(6)));
        planButton(main, R.id.book_plan_toreview).performClick();
        WordReviewActivity review = TestSupport.startNext(main);

        assertEquals("1 / 3", indicator(review));
        assertEquals(Arrays.asList(book.get(2).getWord(), book.get(4).getWord(), book.get(6).getWord()), cards(review));
        View card = ((ViewPager) review.findViewById(R.id.viewPager)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        View drag = card.findViewById(R.id.drag_layout);
        // A down and an up at the same spot 50 ms apart, with no move between them, acts as a tap
        // on the drag layout, which starts the translation screen for the card's word.
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        TransActivity trans = TestSupport.startNext(review);
        // The toolbar subtitle names the word TransActivity was opened on, which is the first
        // card's.
        assertEquals(book.get(2).getWord(), ((Toolbar) trans.findViewById(R.id.toolbar)).getSubtitle().toString());

        review.findViewById(R.id.fab).performClick();
        NineWordsActivity nine = TestSupport.startNext(review);
        String shown = ShadowView.innerText(nine.getWindow().getDecorView());
        // The practice screen is expected to show 1/3 for the three review words; passing the full
        // text as the message shows it on failure.
        assertTrue(shown, shown.contains("1/3"));
    }

    @Test
    public void reviewFilterComesFirstWhenSetAndTheCardsFollowItsOrder() throws Exception {
        TestSupport.startServer();
        // Set before launch so that the review button opens the filter instead of the review.
        App.preferences.put("SETTINGS_KEY_REVIEW_FLITER_WORD", true);
        MainActivity main = TestSupport.launchApp();
        List<Bookword> book = BookwordGetDao.bookwords(AppState.currentBook);
        learn(main, book.subList(3, 5));

        planButton(main, R.id.book_plan_toreview).performClick();
        WordFliterActivity filter = TestSupport.startNext(main);
        RecyclerView stack = filter.findViewById(R.id.fliter_rv);
        assertEquals(2, stack.getAdapter().getItemCount());
        // Each swipe returns the word it moved, so the test does not assume which of the two words
        // starts on top; the next lines map the known word back to its Bookword.
        String unknown = WordFliterActivityTest.swipe(stack, -600);
        String known = WordFliterActivityTest.swipe(stack, 600);
        Bookword knownWord = book.get(3).getWord().equals(known) ? book.get(3) : book.get(4);
        // Swiping a word as known leaves its first-learnt date as learn wrote it.
        assertEquals(LEARNT, BookwordRecordDao.getRecord(knownWord).getLearnDateFirst());

        filter.findViewById(R.id.fab_next_act).performClick();
        WordReviewActivity review = TestSupport.startNext(filter);
        assertEquals("1 / 2", indicator(review));
        // The known card comes first regardless of book order, so the review follows the filter's
        // sorting.
        assertEquals(Arrays.asList(known, unknown), cards(review));
        // After the filter, the card-colour tip is expected to be visible.
        assertEquals(View.VISIBLE, review.findViewById(R.id.tip_wordcard_color).getVisibility());
    }

    @Test
    public void aRecreatedReviewShowsTheSameCards() throws Exception {
        MainActivity main = TestSupport.launchApp();
        List<Bookword> book = BookwordGetDao.bookwords(AppState.currentBook);
        learn(main, book.subList(2, 4));
        planButton(main, R.id.book_plan_toreview).performClick();
        ActivityController<WordReviewActivity> review =
                Robolectric.buildActivity(WordReviewActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TestSupport.settle();
        List<String> shown = cards(review.get());

        review.recreate();
        TestSupport.settle();
        assertEquals("1 / 2", indicator(review.get()));
        // The cards restored by the child fragment manager stay as pages the pager never lays out.
        ViewPager pager = review.get().findViewById(R.id.viewPager);
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Only pages the pager laid out have a width; the restored fragment copies keep width
            // zero and would otherwise double the list.
            if (page.getWidth() > 0) pages.add(((TextView) page.findViewById(R.id.word)).getText().toString());
        }
        assertEquals(shown, pages);
    }
}
