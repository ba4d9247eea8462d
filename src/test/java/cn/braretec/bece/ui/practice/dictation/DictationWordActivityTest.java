/*
 * Drives the dictation practice on its first card. An empty answer only prompts, an upper-case
 * spelling is scored wrong, and the exact word is scored right; both scored answers are stored
 * under exercise type 5, and the card still shows the word after a recreate.
 */
package cn.braretec.bece.ui.practice.dictation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import cn.braretec.bece.AppConfig;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.practice.PracticeSteps;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DictationWordActivityTest {

    @Test
    public void typingTheHeardWordScoresItAndAnEmptyAnswerAsksForOne() throws Exception {
        DictationWordActivity dictation = PracticeSteps.open(R.id.btn_pratice_dictation);
        Bookword word = AppState.todayNewBookwords.get(0);
        View card = PracticeSteps.page(dictation, 0);
        EditText answer = card.findViewById(R.id.et_dictation);
        View submit = card.findViewById(R.id.btn_submit);

        submit.performClick();
        // The empty submission only prompts, and nothing is stored, as the next line checks.
        assertEquals("请输入答案", ShadowToast.getTextOfLatestToast());
        assertTrue(PracticeSteps.answers(word).isEmpty());
        // The upper-case spelling does not match, so it is scored as wrong and stored as "5-".
        answer.setText(word.getWord().toUpperCase());
        submit.performClick();
        answer.setText(word.getWord());
        submit.performClick();
        assertEquals("答对了,本尊就是它", ShadowToast.getTextOfLatestToast());
        // The degree sums one wrong score and one right score.
        assertEquals(AppConfig.WRONG_SCORE + AppConfig.CORRECT_SCORE, BookwordRecordDao.getRecord(word).getLearnDegree());
        assertEquals(Arrays.asList("5-", "5+"), PracticeSteps.answers(word));
        // a rotation re-creates the cards, which show the same word
        dictation = PracticeSteps.recreate(dictation);
        // Once answered, the card shows the word and its definition on two lines, and it still
        // does after the recreate.
        assertNotNull(TestSupport.findText(PracticeSteps.page(dictation, 0), word.getWord() + "\n" + word.getWordDef()));
    }
}
