package cn.braretec.bece.ui.word.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.RecordBookword;
import cn.braretec.bece.ui.MainActivity;
import cn.braretec.bece.ui.practice.nines.NineWordsActivity;
import cn.braretec.bece.ui.trans.TransActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class WordReviewActivityTest {

    /** The plan card's button: the badge over it wraps it in a container that carries its id. */
    private static View planButton(MainActivity main, int id) {
        View view = main.findViewById(id);
        return view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(0) : view;
    }

    @Test
    public void reviewShowsTheCardsADragLooksTheWordUpAndTheButtonPractisesTheReviewWords() throws Exception {
        MainActivity main = TestSupport.launchApp();
        planButton(main, R.id.book_plan_toreview).performClick();
        assertEquals("当前没有需要复习的单词", ShadowToast.getTextOfLatestToast());

        String learnt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 30 * 60000));
        List<Bookword> book = BookwordGetDao.bookwords(AppState.currentBook);
        for (Bookword word : book.subList(0, 2)) {
            RecordBookword record = BookwordRecordDao.getRecord(word);
            record.setLearnDateFirst(learnt);
            BookwordRecordDao.saveRecord(record);
        }
        TestSupport.returnTo(main);
        planButton(main, R.id.book_plan_toreview).performClick();
        WordReviewActivity review = TestSupport.startNext(main);

        assertEquals("1 / " + book.size(), ((TextView) review.findViewById(R.id.indicator_tv)).getText().toString());
        ViewPager pager = review.findViewById(R.id.viewPager);
        View card = pager.getChildAt(0);
        assertEquals(book.get(0).getWord(), ((TextView) card.findViewById(R.id.word)).getText().toString());
        long t = SystemClock.uptimeMillis();
        View drag = card.findViewById(R.id.drag_layout);
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        TransActivity trans = TestSupport.startNext(review);
        assertEquals(book.get(0).getWord(), ((Toolbar) trans.findViewById(R.id.toolbar)).getSubtitle().toString());

        review.findViewById(R.id.fab).performClick();
        NineWordsActivity nine = TestSupport.startNext(review);
        String shown = ShadowView.innerText(nine.getWindow().getDecorView());
        assertTrue(shown, shown.contains("1/2"));
    }
}
