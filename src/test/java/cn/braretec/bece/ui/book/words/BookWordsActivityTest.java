/*
 * Drives the book word list screen under Robolectric, opened by tapping the book name on the main
 * screen. It checks that the list loads the book ten words at a time, that the page headers are
 * drawn over the rows, and that a status picked in a row's dialog is written to the word's record.
 * Headers are read as text drawn onto a canvas, not as child views. The book from BookwordGetDao
 * is the reference for order and for which record to check.
 */
package cn.braretec.bece.ui.book.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.RecordBookword;
import cn.braretec.bece.ui.MainActivity;
import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

/**
 * Legacy graphics mode is needed so that Shadow.extract on a Canvas yields a ShadowLegacyCanvas,
 * which keeps a history of drawn text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class BookWordsActivityTest {

    /** The texts drawn when the list is drawn: the rows' and the headers' over them. */
    private static List<String> drawn(RecyclerView list) {
        // The bitmap takes the list's laid-out size, so the list must already have a width and
        // height above zero, or createBitmap throws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        list.draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        List<String> texts = new ArrayList<>();
        // Each drawText call adds one entry in drawing order, so a text drawn twice appears twice
        // and contains() only asks whether it was drawn at all.
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) texts.add(shadow.getDrawnTextEvent(i).text);
        return texts;
    }

    @Test
    public void wordListPagesTheBookUnderHeadersAndStoresAChangedStatus() throws Exception {
        MainActivity main = TestSupport.launchApp();
        main.findViewById(R.id.book_name).performClick();
        BookWordsActivity words = TestSupport.startNext(main);
        XRecyclerView xlist = words.findViewById(R.id.recyclerView);
        RecyclerView list = xlist.getRecyclerView();
        // The book's full word list in stored order; row i of the list should be book.get(i).
        List<Bookword> book = BookwordGetDao.bookwords(AppState.currentBook);
        assertEquals(AppState.currentBook.getBookName(), words.getSupportActionBar().getTitle());
        RecyclerArrayAdapter<?> rows = (RecyclerArrayAdapter<?>) list.getAdapter();
        // Only the first page is loaded at first: 10 rows, headed "1 (1-10)".
        assertEquals(10, rows.getCount());
        assertEquals(book.get(0).getWord(), ((Bookword) rows.getItem(0)).getWord());
        assertTrue(drawn(list).contains("词单: 1 (1-10)"));

        // Scrolling to the last loaded row asks for the next page; settle lets the main looper
        // finish loading, so the count goes from 10 to 20.
        list.scrollToPosition(rows.getItemCount() - 1);
        TestSupport.settle();
        assertEquals(20, rows.getCount());
        // Position 10 is the first word of page two, so the header for words 11 to 20 must be
        // among the drawn texts.
        list.scrollToPosition(10);
        TestSupport.settle();
        assertTrue(drawn(list).contains("词单: 2 (11-20)"));

        list.scrollToPosition(0);
        TestSupport.settle();
        // After scrolling back to the top, child 0 is the row of book.get(0), which is why that
        // word's record is read below.
        View row = list.getChildAt(0);
        // Choice 2 must set both word status and filter status to 2, stamp a done date and change
        // the row's filter label.
        choose(row, 2);
        RecordBookword record = BookwordRecordDao.getRecord(book.get(0));
        assertEquals(2, record.getWordStatus());
        assertEquals(2, record.getFilterStatus());
        assertTrue(record.getDoneDate().length() > 0);
        assertEquals("太简单", ((TextView) row.findViewById(R.id.tv_word_filter_status)).getText().toString());

        // Choice 1 on the same row reverses it: status 1, learn degree 21 and an empty done date.
        choose(row, 1);
        record = BookwordRecordDao.getRecord(book.get(0));
        assertEquals(1, record.getWordStatus());
        assertEquals(21, record.getLearnDegree());
        assertEquals("", record.getDoneDate());
    }

    /** Taps a row's status and picks a choice in the dialog that opens. */
    private static void choose(View row, int choice) {
        row.findViewById(R.id.rl_status).performClick();
        // The dialog is reached only through ShadowDialog's latest dialog, so its list is located
        // by searching the window's view tree.
        ListView choices = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The child index, position and id are all the choice number, which holds only while the
        // dialog's rows start at child 0 without scrolling.
        choices.performItemClick(choices.getChildAt(choice), choice, choice);
    }

    /**
     * Depth-first search that returns the first ListView in pre-order, or null when the tree has
     * none.
     */
    private static View find(View root) {
        if (root instanceof ListView) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
