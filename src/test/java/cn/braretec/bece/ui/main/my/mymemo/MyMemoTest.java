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
        storeMemos(true, false, true, true);
        XRecyclerView rows = openMyTab();
        rows.scrollToPosition(2);
        TestSupport.settle();

        View more = main.findViewById(R.id.btn_more_my_memo);
        RecyclerView stack = (RecyclerView) ((ViewGroup) ((View) more.getParent()).findViewById(R.id.container)).getChildAt(0);
        View top = stack.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("note 0", ((TextView) top.findViewById(R.id.tv_note)).getText().toString());
        assertEquals("1/2", ((TextView) top.findViewById(R.id.tv_memo_indictor)).getText().toString());
        assertTrue(((CheckBox) top.findViewById(R.id.action_memo_like)).isChecked());

        more.performClick();
        MyMemoActivity screen = TestSupport.startNext(main);
        RecyclerView list = ((XRecyclerView) screen.findViewById(R.id.recyclerView)).getRecyclerView();
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("word0", ((TextView) first.findViewById(R.id.tv_word)).getText().toString());
        first.findViewById(R.id.action_memo_like).performClick();
        assertEquals(2, BookwordMemoDao.getMemosLiked(0).size());
    }

    @Test
    public void withoutLikedMemosTheTabHasNoMemoCard() {
        storeMemos(false);
        assertEquals(2, openMyTab().getRecyclerView().getAdapter().getItemCount());
    }
}
