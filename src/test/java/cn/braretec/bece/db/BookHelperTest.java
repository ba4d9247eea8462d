/*
 * Checks two ways BookHelper fills the local tables: loading a book's default words from a bundled
 * asset, and merging a category list parsed from server JSON into the stored books. Each test
 * first saves a book built by the local helper, with its category, and then reads the results back
 * through the DAOs rather than from the objects it holds.
 */
package cn.braretec.bece.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.braretec.bece.db.dao.BookCateDao;
import cn.braretec.bece.db.dao.BookDao;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.helper.BookHelper;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.db.model.BookCate;
import cn.braretec.bece.db.model.Bookword;

import com.google.gson.JsonParser;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookHelperTest {
    /**
     * Builds an unsaved Book whose category carries the given id and name; the caller decides
     * whether and when to save it.
     */
    private static Book book(int bookid, int cid, String cname) {
        BookCate cate = new BookCate();
        cate.setCid(cid);
        cate.setCname(cname);
        Book book = new Book();
        book.setBookid(bookid);
        book.setBookCate(cate);
        return book;
    }

    @Test
    public void defaultBookWordsComeFromTheAssetInWidOrder() {
        Book book = book(41000001, 41, "日常生活");
        BookDao.saveBook(book);
        BookHelper.initDefaultBookWords(RuntimeEnvironment.getApplication(), book);

        // Words are read back for the stored copy of the book, so the test checks what was
        // persisted: 101 words numbered 1 upward, each tied to the book and carrying a definition.
        ArrayList<Bookword> words = BookwordGetDao.bookwords(BookDao.getBook(41000001));
        assertEquals(101, words.size());
        for (int i = 0; i < words.size(); i++) {
            assertEquals(i + 1, words.get(i).getWid());
            assertEquals(41000001, words.get(i).getBookid());
            assertNotNull(words.get(i).getWordDef());
        }
        assertEquals("日常生活", BookCateDao.getBookCate(41).getCname());
    }

    @Test
    public void serverBooksKeepTheStoredDownloadAndLearningFlags() {
        Book stored = book(41000001, 41, "日常生活");
        stored.setDownloaded(true);
        stored.setLearning(true);
        BookDao.saveBook(stored);

        // The JSON repeats the stored book 41000001 and adds 41000002. The downloaded and learning
        // flags set just before must survive the merge, while the name comes from the server; the
        // new book starts not downloaded, marked online and linked to category 41.
        BookHelper.getCateBooks(RuntimeEnvironment.getApplication(), JsonParser.parseString(
                "[{\"cid\":41,\"cname\":\"日常生活\",\"books\":["
                        + "{\"bookid\":41000001,\"bookName\":\"称呼与职业\",\"wordAmount\":101},"
                        + "{\"bookid\":41000002,\"bookName\":\"食物\",\"wordAmount\":80}]}]").getAsJsonArray(), false, null);

        Book kept = BookDao.getBook(41000001);
        assertTrue(kept.getDownloaded());
        assertTrue(kept.isLearning());
        assertEquals("称呼与职业", kept.getBookName());
        Book added = BookDao.getBook(41000002);
        assertNotNull(added);
        assertFalse(added.getDownloaded());
        assertTrue(added.isBookIsOnline());
        assertEquals(41, added.getBookCate().getCid());
    }
}
