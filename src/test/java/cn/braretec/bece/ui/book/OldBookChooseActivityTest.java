/*
 * Starts BookChooseActivity with a book in its intent and checks that it downloads that book's
 * words, marks it downloaded and learning, and finishes itself.
 */
package cn.braretec.bece.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookDao;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.MainActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldBookChooseActivityTest {

    @Test
    public void aBookHandedInIsDownloadedStoredAndChosen() throws Exception {
        MainActivity main = TestSupport.launchApp();
        Intent intent = new Intent(main, BookChooseActivity.class).putExtra("book", BookDao.getBook(21000001));
        BookChooseActivity choose = Robolectric.buildActivity(BookChooseActivity.class, intent).setup().get();
        // settle lets the download complete; the book is then read again through BookDao so the
        // checks see the stored flags.
        TestSupport.settle();

        Book book = BookDao.getBook(21000001);
        assertTrue(book.getDownloaded());
        assertTrue(book.isLearning());
        ArrayList<Bookword> words = BookwordGetDao.bookwords(book);
        assertEquals(12, words.size());
        // Word audio URLs are built on the local test server's base address.
        assertTrue(words.get(0).getWordPhoneticUrl().startsWith("http://127.0.0.1:"));
        assertTrue(choose.isFinishing());
    }
}
