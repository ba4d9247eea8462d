package cn.braretec.bece.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.braretec.bece.AppState;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordGetDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void grantedLaunchCreatesTheDefaultBookAndOpensTheMainScreen() throws Exception {
        MainActivity main = TestSupport.launchApp();
        assertFalse(main.isFinishing());
        assertEquals(41000001, AppState.currentBook.getBookid());
        assertEquals(101, BookwordGetDao.bookwords(AppState.currentBook).size());
        assertTrue(AppState.books.size() > 1);
    }
}
