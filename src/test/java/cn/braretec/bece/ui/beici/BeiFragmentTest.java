/*
 * Adds a BeiFragment over the launched main screen and checks the day's plan. It then checks what
 * happens when a book with no stored words is chosen: the choice is stored, the plan empties, and
 * confirming the prompt starts BookChooseActivity with that book.
 */
package cn.braretec.bece.ui.beici;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookDao;
import cn.braretec.bece.db.model.Book;
import cn.braretec.bece.event.BookSelectedEvent;
import cn.braretec.bece.ui.MainActivity;
import cn.braretec.bece.ui.book.BookChooseActivity;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BeiFragmentTest {

    @Test
    public void plansTodayAndOffersTheDownloadOfAChosenBookWithoutWords() throws Exception {
        MainActivity main = TestSupport.launchApp();
        BeiFragment bei = new BeiFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bei).commitNow();
        TestSupport.settle();
        // With the default book's 101 words, the day's plan holds 10 new words, and after
        // returning to the activity the adapter holds three items.
        assertEquals(10, AppState.todayNewBookwords.size());
        assertEquals(10, AppState.todayBookwords.size());
        TestSupport.returnTo(main);
        assertEquals(3, bei.adapter.getCount());

        // Book 21000001 is listed but has no stored words, so selecting it stores its id yet
        // leaves nothing for today and raises the download prompt.
        EventBus.getDefault().post(new BookSelectedEvent(BookDao.getBook(21000001)));
        assertEquals(21000001, App.preferences.getInt("current_learn_book_id", 0));
        assertEquals(0, AppState.todayBookwords.size());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookChooseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21000001, ((Book) next.getSerializableExtra("book")).getBookid());
    }
}
