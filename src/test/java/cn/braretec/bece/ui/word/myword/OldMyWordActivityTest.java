/*
 * Launches the app, marks the current book's first word done through BookwordRecordDao, then opens
 * MyWordActivity with the page extra 1. It checks the title of the selected tab, that the first
 * fragment holds ten words and that the second fragment lists exactly the one word marked done.
 */
package cn.braretec.bece.ui.word.myword;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretec.bece.AppState;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldMyWordActivityTest {

    @Test
    public void tabsListTheBookPageByPageAndTheWordsDone() throws Exception {
        MainActivity main = TestSupport.launchApp();
        // Runs before the activity is built, so the word is already done when the fragments load
        // their lists.
        BookwordRecordDao.saveWordStatus2Done(BookwordRecordDao.getRecord(AppState.bookwords.get(0)));
        Intent intent = new Intent(main, MyWordActivity.class).putExtra("page", 1);
        MyWordActivity my = Robolectric.buildActivity(MyWordActivity.class, intent).setup().get();
        TestSupport.settle();

        assertEquals("完成的词", my.mTabLayout.getTabAt(my.mViewPager.getCurrentItem()).getText());
        assertEquals(10, ((MyWordPageFragment) my.fragments.get(0)).adapter.getCount());
        MyWordFragment done = (MyWordFragment) my.fragments.get(1);
        assertEquals(1, done.adapter.getCount());
        RecyclerView list = done.recyclerView.getRecyclerView();
        // Forces a measure and a layout so the list creates its first row view before
        // getChildAt(0) reads it.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("完成的词: 1", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
