/*
 * Checks the practice tab's tag cloud after two words of the default book are set up as due for
 * review and one of today's new words is marked done. It reads every tag's text and colour, and
 * then taps a tag to open a popup card for that word.
 */
package cn.braretec.bece.ui.main.lainci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.MainActivity;
import cn.braretec.bece.ui.practice.PracticeSteps;
import cn.braretec.bece.view.tagcloud.TagCloudView;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LianciFragmentTest {

    @Test
    public void cloudShowsTodaysUndoneWordsByStatusAndATapOpensTheWordCard() throws Exception {
        // This must run before launch so that wids 11 and 12 are already stored as learnt half an
        // hour earlier when the app builds today's review list.
        PracticeSteps.learntEarlier(11, 12);
        MainActivity main = PracticeSteps.launch();
        Bookword done = AppState.todayNewBookwords.get(0);
        // The first new word is marked done before the tab opens, so the cloud must leave it out.
        BookwordRecordDao.saveWordStatus2Done(BookwordRecordDao.getRecord(done));
        PracticeSteps.tab(main, R.id.navigation_lianci);

        TagCloudView cloud = main.findViewById(R.id.tagcloud);
        // Tags are keyed by their text, so a word shown twice would count only once in the size
        // check below.
        Map<String, Integer> colours = new HashMap<>();
        for (int i = 0; i < cloud.getChildCount(); i++) {
            TextView tag = cloud.getChildAt(i).findViewById(R.id.tv_tag);
            colours.put(tag.getText().toString(), tag.getCurrentTextColor());
        }
        // The ten new words plus the two review words, minus the one marked done, give 11 distinct
        // tags.
        assertEquals(10 + 2 - 1, colours.size());
        assertTrue(!colours.containsKey(done.getWord()));
        // An undone new word is drawn in deep gray, and a review word in the accent colour.
        assertEquals(ContextCompat.getColor(main, R.color.deep_gray), (int) colours.get(AppState.todayNewBookwords.get(1).getWord()));
        assertEquals(ContextCompat.getColor(main, R.color.colorAccent), (int) colours.get(AppState.todayReviewBookwords.get(0).getWord()));

        TextView tag = cloud.getChildAt(0).findViewById(R.id.tv_tag);
        tag.performClick();
        // Robolectric's shadow of the application keeps the most recently shown popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(tag.getText().toString(), ((TextView) popup.getContentView().findViewById(R.id.word)).getText().toString());
    }
}
