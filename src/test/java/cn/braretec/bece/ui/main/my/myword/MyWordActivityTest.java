/*
 * Marks the first twelve words of the current book done and liked, opens MyWordActivity from the
 * 我的 tab's liked-words button and reads each tab's words from its RecyclerArrayAdapter. Both tabs
 * first show a page of ten words and scrolling loads the rest; an unliked word leaves the store at
 * once but leaves the list only after a refresh.
 */
package cn.braretec.bece.ui.main.my.myword;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.MainActivity;
import cn.braretec.ui.level1.arecycler.XRecyclerView;
import cn.braretec.ui.level1.arecycler.adapter.RecyclerArrayAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyWordActivityTest {

    private static XRecyclerView list(MyWordActivity screen, int tab) {
        // The index selects from the screen's fragments, whose views must already exist.
        return screen.fragments.get(tab).getView().findViewById(R.id.recyclerView);
    }

    /** The words a tab lists. */
    @SuppressWarnings("unchecked")
    private static String rows(MyWordActivity screen, int tab) {
        return words(((RecyclerArrayAdapter<Bookword>) list(screen, tab).getRecyclerView().getAdapter()).getAllData());
    }

    private static String words(List<Bookword> words) {
        StringBuilder text = new StringBuilder();
        for (Bookword word : words) text.append(word.getWord()).append(' ');
        return text.toString();
    }

    @Test
    public void theTabsListDoneAndLikedWordsInPagesAndAnUnlikedWordLeavesOnRefresh() throws Exception {
        MainActivity main = TestSupport.launchApp();
        // A copy of the first twelve words, so the list can be changed and saved without touching
        // the DAO's list.
        ArrayList<Bookword> words = new ArrayList<>(BookwordGetDao.bookwords(AppState.currentBook).subList(0, 12));
        for (Bookword word : words) {
            BookwordRecordDao.saveWordStatus2Done(BookwordRecordDao.getRecord(word));
            word.setLike(true);
        }
        // Saving the words stores their like flags.
        App.liteOrm.save(words);
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_my);
        TestSupport.settle();

        main.findViewById(R.id.btn_myword_liked).performClick();
        MyWordActivity screen = TestSupport.startNext(main);
        // Opening through the liked-words button selects tab 1.
        assertEquals(1, ((TabLayout) screen.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertEquals(words(words.subList(0, 10)), rows(screen, 0));
        // Both tabs show the same first page of ten, because all twelve words are both done and
        // liked.
        assertEquals(words(words.subList(0, 10)), rows(screen, 1));
        list(screen, 1).scrollToPosition(10);
        TestSupport.settle();
        // Scrolling to position 10 loads the next page, bringing all twelve words into the list.
        assertEquals(words(words), rows(screen, 1));

        list(screen, 1).scrollToPosition(0);
        TestSupport.settle();
        list(screen, 1).getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action_word_like).performClick();
        // The unlike is stored immediately: 12 − 1 = 11 liked words.
        assertEquals(11, BookwordGetDao.bookwordsLiked(AppState.userId).size());
        RecyclerView rows = list(screen, 1).getRecyclerView();
        rows.scrollBy(0, 5000);
        TestSupport.settle();
        rows.scrollBy(0, -5000);
        TestSupport.settle();
        // Scrolling away and back rebinds the rows and must not restore the like, so the store
        // still holds words 1 to 11.
        assertEquals(words(words.subList(1, 12)), words(BookwordGetDao.bookwordsLiked(AppState.userId)));
        ((MyWordFragment) screen.fragments.get(1)).onRefresh(); // what the pull calls
        TestSupport.settle();
        // The refresh reloads a first page of ten, now words 1 to 10, without the unliked word.
        assertEquals(words(words.subList(1, 11)), rows(screen, 1));
    }
}
