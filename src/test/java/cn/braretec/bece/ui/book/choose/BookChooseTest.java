/*
 * Tests the book chooser end to end from the main screen. It covers opening it, browsing
 * categories in the two-column drop-down and refreshing from the server. It also covers choosing
 * books with and without stored words, a server error, offline use and the repair after an offline
 * first start. The helpers at the end open the chooser, pick a category, lay out the list so its
 * first row exists, press a button on the newest dialog and search a view tree by type.
 */
package cn.braretec.bece.ui.book.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.db.dao.BookDao;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.MainActivity;
import cn.braretec.ui.level1.dropdown.typeview.DoubleListView;
import com.getkeepsafe.taptargetview.TapTargetView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookChooseTest {

    @Test
    public void theSwitchButtonOpensTheCurrentBookAndTheMenuListsTheBooksOfAGroupsCategory() throws Exception {
        // With tapTargetCount at 1, the launched main screen is expected to show a TapTargetView
        // in its decor view.
        AppState.tapTargetCount = 1;
        MainActivity main = TestSupport.launchApp();
        assertNotNull(find(main.getWindow().getDecorView(), TapTargetView.class));
        BookChooseActivity choose = openChooser(main);
        assertEquals("称呼与职业", choose.book_name.getText().toString());
        assertEquals("101", choose.book_count.getText().toString());
        DoubleListView<?, ?> menu = find(choose.dropdown, DoubleListView.class);
        // The current book's group sits at index 3 of the left list, which starts checked there.
        assertEquals(3, menu.getLeftListView().getCheckedItemPosition());
        int[] groupIds = choose.getResources().getIntArray(R.array.book_cates_pre_id);
        // For each group, the first book's category id divided by 10 must equal the group id from
        // book_cates_pre_id (category 41 falls in group 4), and the right list's first entry is
        // that category's name.
        for (int group = 0; group < groupIds.length; group++) {
            Book book = (Book) chooseCategory(choose, group).get(0);
            assertEquals(groupIds[group], book.getBookCate().getCid() / 10);
            assertEquals(book.getBookCate().getCname(), ((ListView) menu.getChildAt(1)).getAdapter().getItem(0));
        }
    }

    @Test
    public void pullToRefreshStoresTheServersBookList() throws Exception {
        MainActivity main = TestSupport.launchApp();
        // Book 31000001 is deleted first, so finding it again shows that the refresh restored it.
        App.liteOrm.delete(BookDao.getBook(31000001));
        BookChooseActivity choose = openChooser(main);
        choose.onRefresh();
        TestSupport.settle();
        assertEquals("交通出行", BookDao.getBook(31000001).getBookName());
        assertEquals("交通出行", ((Book) chooseCategory(choose, 2).get(0)).getBookName());
    }

    @Test
    public void choosingABookNotDownloadedAsksDownloadsItAndTheHomeTabPlansOnIt() throws Exception {
        MainActivity main = TestSupport.launchApp();
        BookChooseActivity choose = openChooser(main);
        chooseCategory(choose, 0);
        row(choose).findViewById(R.id.change_btn).performClick();
        // Confirming the download finishes the chooser and makes the book current, with 12 words
        // whose audio URLs are the API base plus a tts query for the word.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(choose.isFinishing());
        assertEquals(11000001, App.preferences.getInt("current_learn_book_id", 0));
        Book book = BookDao.getBook(11000001);
        assertTrue(book.getDownloaded() && book.isLearning());
        List<Bookword> words = BookwordGetDao.bookwords(book);
        assertEquals(12, words.size());
        assertEquals(ApiUrls.baseUrl + "tts?text=red", words.get(0).getWordPhoneticUrl());
        // Back on the main screen, the book name and today's first new word come from the newly
        // chosen book.
        TestSupport.returnTo(main);
        assertEquals("颜色与形状", ((TextView) main.findViewById(R.id.book_name)).getText().toString().trim());
        assertEquals("red", AppState.todayNewBookwords.get(0).getWord());
    }

    @Test
    public void theHomeTabsPromptOpensTheChooserWhichDownloadsTheCurrentBook() throws Exception {
        // A stored current book with no words makes the home tab prompt at launch; accepting opens
        // the chooser, which downloads the words and finishes.
        App.preferences.putInt("current_learn_book_id", 11000001);
        MainActivity main = TestSupport.launchApp();
        answer(DialogInterface.BUTTON_POSITIVE);
        BookChooseActivity choose = TestSupport.startNext(main);
        assertTrue(choose.isFinishing());
        assertEquals(12, BookwordGetDao.bookwords(BookDao.getBook(11000001)).size());
        TestSupport.returnTo(main);
        assertEquals(11000001, AppState.todayNewBookwords.get(0).getBookid());
    }

    @Test
    public void onAServerErrorTheLearnButtonsDownloadTellsTheUserAndChangesNothing() throws Exception {
        App.preferences.putInt("current_learn_book_id", 11000001);
        MainActivity main = TestSupport.launchApp();
        // The launch prompt is declined first; the API base is then moved so that the download
        // started from the learn button fails.
        answer(DialogInterface.BUTTON_NEGATIVE);
        ApiUrls.setBase("http://127.0.0.1:1/");
        main.findViewById(R.id.book_to_learn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        BookChooseActivity choose = TestSupport.startNext(main);
        assertEquals("出错,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());
        assertFalse(BookDao.getBook(11000001).getDownloaded());
        // On failure the chooser stays open, the book stays undownloaded and the current book
        // still has no words.
        assertEquals(0, BookwordGetDao.bookwords(AppState.currentBook).size());
    }

    @Test
    public void offlineChoosingABookOnlyTellsTheUser() throws Exception {
        MainActivity main = TestSupport.launchApp();
        BookChooseActivity choose = openChooser(main);
        chooseCategory(choose, 0);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline only after the list is shown: the click just toasts, opens no new dialog
        // and leaves the default book current.
        shadowOf(cm).setActiveNetworkInfo(null);
        Dialog before = ShadowDialog.getLatestDialog();
        row(choose).findViewById(R.id.change_btn).performClick();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(choose.isFinishing());
        assertEquals(41000001, AppState.currentBook.getBookid());
    }

    @Test
    public void afterAnOfflineFirstStartLoadingRepairsTheListAndTheNextEntryListsTheBooks() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored after the offline launch.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = TestSupport.launchApp();
        BookChooseActivity choose = openChooser(main);
        // With no book list stored, the chooser opens with a dialog carrying the text looked for
        // here. Accepting it once online repairs the list, and a second dialog reports the repair.
        assertNotNull(TestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地无词本数据"));

        shadowOf(cm).setActiveNetworkInfo(online);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(TestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修复成功"));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(choose.isFinishing());

        TestSupport.returnTo(main);
        // On the next entry no new dialog appears, and the first category of group 0 lists book
        // 11000001 first.
        Dialog before = ShadowDialog.getLatestDialog();
        choose = openChooser(main);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(11000001, ((Book) chooseCategory(choose, 0).get(0)).getBookid());
    }

    @Test
    public void choosingADownloadedBookMakesItCurrentAtOnce() throws Exception {
        MainActivity main = TestSupport.launchApp();
        // Marking the book downloaded and storing one word lets the chooser switch to it without a
        // download dialog.
        Book book = BookDao.getBook(11000001);
        book.setDownloaded(true);
        App.liteOrm.save(book);
        Bookword word = new Bookword();
        word.setBookid(11000001);
        word.setWid(1001);
        word.setWord("red");
        App.liteOrm.save(word);
        BookChooseActivity choose = openChooser(main);
        chooseCategory(choose, 0);
        row(choose).findViewById(R.id.change_btn).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(11000001, App.preferences.getInt("current_learn_book_id", 0));
        TestSupport.returnTo(main);
        assertEquals("颜色与形状", ((TextView) main.findViewById(R.id.book_name)).getText().toString().trim());
        assertEquals("red", AppState.todayNewBookwords.get(0).getWord());
    }

    /**
     * Clicking btn_get_books on the main screen starts the chooser; startNext hands back the
     * activity that was started.
     */
    private static BookChooseActivity openChooser(MainActivity main) {
        main.findViewById(R.id.btn_get_books).performClick();
        return TestSupport.startNext(main);
    }

    /** Picks the first category of the group at the given place in the drop-down; returns the books listed. */
    private static List<Object> chooseCategory(BookChooseActivity choose, int group) {
        // The group click fills the right list and the category click fills bookAdapter, so the
        // data can be read right after them.
        DoubleListView<?, ?> menu = find(choose.dropdown, DoubleListView.class);
        menu.getLeftListView().performItemClick(null, group, group);
        ((ListView) menu.getChildAt(1)).performItemClick(null, 0, 0);
        return choose.bookAdapter.getAllData();
    }

    private static View row(BookChooseActivity choose) {
        RecyclerView list = choose.recyclerView.getRecyclerView();
        // The RecyclerView gets no real layout in the test, so it is measured and laid out by hand
        // to create its first row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestSupport.settle();
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match of the
     * type, or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
