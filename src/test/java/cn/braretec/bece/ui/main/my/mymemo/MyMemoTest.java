/*
 * Saves memos straight into the LiteOrm database, then checks the 我的 tab's memo card stack and the
 * full list in MyMemoActivity. Unliking a memo on the card or in the list must be written to the
 * store, which liked() reads back as a space-separated word list for comparison.
 */
package cn.braretec.bece.ui.main.my.mymemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretec.bece.App;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordMemoDao;
import cn.braretec.bece.db.model.BookwordMemo;
import cn.braretec.bece.ui.MainActivity;
import cn.braretec.ui.level1.arecycler.XRecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMemoTest {
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        main = TestSupport.launchApp();
    }

    /**
     * Saves one memo per flag, with wid i+1, word "word"+i and note "note "+i; for example (true,
     * false) stores word0 liked and word1 not liked.
     */
    private void storeMemos(boolean... liked) {
        for (int i = 0; i < liked.length; i++) {
            BookwordMemo memo = new BookwordMemo();
            memo.setWid(i + 1);
            memo.setWord("word" + i);
            memo.setWordNote("note " + i);
            memo.setAuthorAvatar("files/avatars/1.png");
            memo.setLike(liked[i]);
            App.liteOrm.save(memo);
        }
    }

    private XRecyclerView openMyTab() {
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_my);
        TestSupport.settle();
        return main.findViewById(R.id.recyclerView);
    }

    @Test
    public void likedMemosShowOnTheCardAndMoreListsThemAllWithTheirLikeStored() {
        // Ten memos, all liked except word1, so nine are liked.
        storeMemos(true, false, true, true, true, true, true, true, true, true);
        XRecyclerView rows = openMyTab();
        // This scrolls the tab's list to position 2 so that the row holding the memo card is laid
        // out before its views are looked up.
        rows.scrollToPosition(2);
        TestSupport.settle();

        View more = main.findViewById(R.id.btn_more_my_memo);
        // The card stack is the first child of the container beside the "more" button.
        RecyclerView stack = (RecyclerView) ((ViewGroup) ((View) more.getParent()).findViewById(R.id.container)).getChildAt(0);
        View top = stack.findViewHolderForAdapterPosition(0).itemView;
        // The top card is the first liked memo, word0.
        assertEquals("note 0", ((TextView) top.findViewById(R.id.tv_note)).getText().toString());
        assertEquals("1/2", ((TextView) top.findViewById(R.id.tv_memo_indictor)).getText().toString());
        assertTrue(((CheckBox) top.findViewById(R.id.action_memo_like)).isChecked());
        top.findViewById(R.id.action_memo_like).performClick();
        TestSupport.swipeTop(stack, 600);
        // After word0 is unliked and swiped away, the next card shown is note 2, because word1 was
        // never liked.
        assertEquals("note 2", ((TextView) stack.getChildAt(stack.getChildCount() - 1).findViewById(R.id.tv_note)).getText().toString());
        // The unlike was stored at once, leaving word2 to word9.
        assertEquals("word2 word3 word4 word5 word6 word7 word8 word9 ", liked());

        more.performClick();
        MyMemoActivity screen = TestSupport.startNext(main);
        RecyclerView list = ((XRecyclerView) screen.findViewById(R.id.recyclerView)).getRecyclerView();
        // The list holds the eight memos still liked.
        assertEquals(8, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("word2", ((TextView) first.findViewById(R.id.tv_word)).getText().toString());
        first.findViewById(R.id.action_memo_like).performClick();
        // Scrolling the first row out and back makes it bind again, and the unlike of word2 must
        // still be stored afterwards.
        list.scrollBy(0, 5000);
        TestSupport.settle();
        list.scrollBy(0, -5000);
        TestSupport.settle();
        assertEquals("word3 word4 word5 word6 word7 word8 word9 ", liked());
    }

    private static String liked() {
        StringBuilder words = new StringBuilder();
        // The words are joined with a trailing space, in the order the DAO returns them.
        for (BookwordMemo memo : BookwordMemoDao.getMemosLiked(0)) words.append(memo.getWord()).append(' ');
        return words.toString();
    }

    @Test
    public void withoutLikedMemosTheTabHasNoMemoCard() {
        storeMemos(false);
        // With no liked memo, the tab's list has only 2 items and no memo card.
        assertEquals(2, openMyTab().getRecyclerView().getAdapter().getItemCount());
    }
}
