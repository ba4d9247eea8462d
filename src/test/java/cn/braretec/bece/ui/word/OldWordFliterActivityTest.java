/*
 * Checks that sorting today's planned words by swipes reorders the plan before the word cloze
 * starts. The test copies the plan, swipes the first three cards left and the rest right, taps
 * next, and then reads the new order of the shared word list.
 */
package cn.braretec.bece.ui.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.helper.WordFliterHelper.CardDirection;
import cn.braretec.bece.ui.MainActivity;
import cn.braretec.bece.ui.clozetest.WordClozeTestActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldWordFliterActivityTest {

    @Test
    public void sortedWordsGoKnownFirstToTheCloze() throws Exception {
        MainActivity main = TestSupport.launchApp();
        // The plan is copied because the activity rewrites the shared list in place.
        ArrayList<Bookword> plan = new ArrayList<>(AppState.todayNewBookwords);
        Intent intent = new Intent(main, WordFliterActivity.class).putExtra("planFilter", "学习");
        WordFliterActivity filter = Robolectric.buildActivity(WordFliterActivity.class, intent).setup().get();
        assertEquals(10, filter.cardAdapter.getItemCount());

        for (int i = 0; i < filter.cards.size(); i++) {
            // Cards 0–2 go left and cards 3–9 go right, so seven of the ten count as known.
            filter.onCardSwiped(filter.cards.get(i), i < 3 ? CardDirection.LEFT : CardDirection.RIGHT);
        }
        filter.findViewById(R.id.fab_next_act).performClick();

        assertEquals(WordClozeTestActivity.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
        // The seven right-swiped words take positions 0–6, so plan[3] leads and plan[0], the first
        // of the left-swiped words, lands at position 7.
        assertEquals(plan.get(3).getWid(), AppState.todayNewBookwords.get(0).getWid());
        assertEquals(plan.get(0).getWid(), AppState.todayNewBookwords.get(7).getWid());
        // A left-swiped word is given its first learn date when it is sorted.
        assertFalse(BookwordRecordDao.getRecord(plan.get(0)).getLearnDateFirst().isEmpty());
    }
}
