/*
 * Opens collocation practice from the dictionary screen for "mother" and answers the first of four
 * cards. A wrong choice gives a retry toast, and the right one gives a success toast and adds 3 to
 * the word's learn degree. Answering the same card wrong and then right again leaves the degree
 * unchanged.
 */
package cn.braretec.bece.ui.dict.collocation;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.dict.WordDictActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WordDictCollocationActivityTest {

    /** The radio button of the shown card with this meaning, or (right false) one without it. */
    private static RadioButton choice(View card, CharSequence meaning, boolean right) {
        int[] ids = {R.id.radio_1, R.id.radio_2, R.id.radio_3, R.id.radio_4};
        for (int id : ids) {
            RadioButton radio = card.findViewById(id);
            // contentEquals compares characters, so a styled CharSequence still matches a String
            // with the same text.
            if (meaning.toString().contentEquals(radio.getText()) == right) return radio;
        }
        throw new AssertionError();
    }

    @Test
    public void firstRightMeaningAddsTheCreditOnce() throws Exception {
        TestSupport.startServer();
        Bookword mother = TestSupport.defaultBookword("mother");
        AppState.currentBookword = mother;
        WordDictActivity dict = Robolectric.setupActivity(WordDictActivity.class);
        TestSupport.settle();
        dict.findViewById(R.id.practice_coll).performClick();
        WordDictCollocationActivity quiz = TestSupport.startNext(dict);
        assertEquals("1/4", ((TextView) quiz.findViewById(R.id.footer_indicator)).getText().toString());
        // The meaning to match is read from the quiz screen itself, so the right choice is found
        // without knowing the data.
        CharSequence meaning = ((TextView) quiz.findViewById(R.id.word_sen)).getText();
        // The first fragment's view is the card being answered, marked "1" in its status.
        View card = quiz.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("1", ((TextView) card.findViewById(R.id.choose_status)).getText().toString());
        // The baseline is read after opening, so only the answers' effect is measured.
        int degree = BookwordRecordDao.getRecord(mother).getLearnDegree();

        choice(card, meaning, false).performClick();
        assertEquals("再试一次", ShadowToast.getTextOfLatestToast());
        choice(card, meaning, true).performClick();
        assertEquals("答对", ShadowToast.getTextOfLatestToast());
        assertEquals(degree + 3, BookwordRecordDao.getRecord(mother).getLearnDegree());
        choice(card, meaning, false).performClick();
        choice(card, meaning, true).performClick();
        // The second right answer on the same card adds nothing, so the credit counts once per
        // card.
        assertEquals(degree + 3, BookwordRecordDao.getRecord(mother).getLearnDegree());
    }
}
