/*
 * Tests the plan part of the main screen, reached through BeiciFragment.instance. It checks the
 * counts drawn in badges over the learn and review buttons and the word lists posted on EventBus
 * as WordListEvent. It also covers a finished book, downloading a book with no local words,
 * switching books, and the random word carousel. The test object itself subscribes to the bus and
 * collects events in order; tests that read events register before launching, so the first post is
 * caught. Badges are read as drawn text, which needs legacy graphics mode.
 */
package cn.braretec.bece.ui.main.beici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookDao;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.RecordBookword;
import cn.braretec.bece.event.WordListEvent;
import cn.braretec.bece.ui.MainActivity;
import cn.braretec.bece.ui.book.choose.BookChooseActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class BeiciFragmentTest {
    /**
     * Events in arrival order; the last one holds the newest posted plan.
     */
    private final List<WordListEvent> events = new ArrayList<>();

    /**
     * Called by EventBus for each WordListEvent posted while this test object is registered.
     */
    @Subscribe
    public void onWords(WordListEvent event) {
        events.add(event);
    }

    @After
    public void unregister() {
        // Unregistering after each test keeps a finished test's subscriber from collecting later
        // posts.
        EventBus.getDefault().unregister(this);
    }

    private static BookPlanViewHolder plan() {
        // Read anew on every call, so after returnTo it gives whatever plan holder the fragment
        // has at that point.
        return BeiciFragment.instance.adapter.planHolder;
    }

    /** The count drawn in the badge over a plan button. */
    private static String badge(View button) {
        // The badge is taken to be the last child of the button's parent; only it is drawn, onto a
        // 200 by 200 bitmap.
        ViewGroup container = (ViewGroup) button.getParent();
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        container.getChildAt(container.getChildCount() - 1).draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // The first drawn text is the count, and a badge that draws nothing gives "", meaning no
        // number is shown.
        return drawn.getTextHistoryCount() == 0 ? "" : drawn.getDrawnTextEvent(0).text;
    }

    private static List<String> words(List<Bookword> list) {
        List<String> words = new ArrayList<>();
        for (Bookword word : list) words.add(word.getWord());
        return words;
    }

    @Test
    public void planCountsTodaysWordsToLearnAndReviewAndPostsThem() throws Exception {
        TestSupport.startServer();
        // A page size of 7 gives a learn badge of "7" and a posted list of the book's first 7
        // words.
        App.preferences.putInt("SETTINGS_KEY_BOOK_PAGE_SIZE", 7);
        EventBus.getDefault().register(this);
        MainActivity main = TestSupport.launchApp();

        List<Bookword> book = BookwordGetDao.bookwords(AppState.currentBook);
        assertEquals("7", badge(plan().learnButton));
        assertEquals("", badge(plan().reviewButton));
        assertEquals(words(book.subList(0, 7)), words(events.get(events.size() - 1).getWords()));

        RecordBookword learnt = BookwordRecordDao.getRecord(book.get(0));
        // A first learn date 30 minutes back makes the first word due for review: the review badge
        // reads "1" and the posted list grows to the first 8 words.
        learnt.setLearnDateFirst(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 30 * 60000)));
        BookwordRecordDao.saveRecord(learnt);
        // The counts are checked after coming back to the main screen, where the changed record
        // shows.
        TestSupport.returnTo(main);
        assertEquals("7", badge(plan().learnButton));
        assertEquals("1", badge(plan().reviewButton));
        assertEquals(words(book.subList(0, 8)), words(events.get(events.size() - 1).getWords()));
    }

    @Test
    public void finishedBookIsCongratulatedAndNothingIsLeftToLearnOrReview() throws Exception {
        MainActivity main = TestSupport.launchApp();
        for (Bookword word : BookwordGetDao.bookwords(AppState.currentBook)) {
            // Every word of the current book is marked done, so nothing is left to learn or
            // review.
            BookwordRecordDao.saveWordStatus2Done(BookwordRecordDao.getRecord(word));
        }
        TestSupport.returnTo(main);

        assertTrue(ShadowView.innerText(main.getWindow().getDecorView()).contains("恭喜"));
        plan().learnButton.performClick();
        assertEquals("当前没有需要学习的单词", ShadowToast.getTextOfLatestToast());
        plan().reviewButton.performClick();
        assertEquals("当前没有需要复习的单词", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookWithoutLocalWordsIsDownloadedAndThePlanFollowsIt() throws Exception {
        TestSupport.startServer();
        // Points the app at book 11000001, which this test expects to have no local words at
        // launch, so a download offer dialog appears.
        App.preferences.putInt("current_learn_book_id", 11000001);
        MainActivity main = TestSupport.launchApp();

        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Accepting opens BookChooseActivity, which must already be finishing by the time it is
        // fetched.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        BookChooseActivity choose = TestSupport.startNext(main);
        assertTrue(choose.isFinishing());
        TestSupport.returnTo(main);

        assertEquals(11000001, AppState.currentBook.getBookid());
        // After the download the book has 12 words, the learn badge shows "10" and the first new
        // word is "red".
        assertEquals(12, BookwordGetDao.bookwords(AppState.currentBook).size());
        assertEquals("10", badge(plan().learnButton));
        assertEquals("red", AppState.todayNewBookwords.get(0).getWord());
    }

    @Test
    public void switchToABookWithoutLocalWordsKeepsNoNewWordsOfTheLastBook() throws Exception {
        TestSupport.startServer();
        EventBus.getDefault().register(this);
        MainActivity main = TestSupport.launchApp();
        assertEquals("10", badge(plan().learnButton));

        // As the book chooser switches books.
        AppState.currentBook = BookDao.getBook(11000001);
        // The flag marks the switch, and the plan is checked after returning to main; the new book
        // has no local words, so the post is empty and the badge draws nothing.
        AppState.bookChangedTag = true;
        TestSupport.returnTo(main);
        assertTrue(events.get(events.size() - 1).getWords().isEmpty());
        assertEquals("", badge(plan().learnButton));
    }

    @Test
    public void carouselPagesRandomWordsOfTheBookAndATapOpensTheWordCard() throws Exception {
        TestSupport.startServer();
        // With 3 random words, six page steps must show exactly 3 distinct words, all from the
        // book.
        App.preferences.putInt("SETTINGS_KEY_BOOK_RANDOWN_WORD_SIZE", 3);
        MainActivity main = TestSupport.launchApp();

        ViewGroup carousel = main.findViewById(R.id.ultra_viewpager);
        ViewPager pager = (ViewPager) carousel.getChildAt(0);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            // Steps one page without smooth scrolling; every page the pager currently holds as a
            // child is read, not only the current one.
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            TestSupport.settle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                shown.add(((TextView) pager.getChildAt(c).findViewById(R.id.tv_word)).getText().toString());
            }
        }
        assertEquals(3, shown.size());
        assertTrue(words(BookwordGetDao.bookwords(AppState.currentBook)).containsAll(shown));

        // Tapping a carousel page must open a popup window with the word card.
        pager.getChildAt(0).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
