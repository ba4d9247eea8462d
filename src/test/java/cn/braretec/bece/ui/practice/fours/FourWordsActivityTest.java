/*
 * Exercises the four-options practice, in which each card shows a word with four distinct
 * definitions. The tests check that the right option scores and is stored as type 3, that after
 * switching to book 11000001 every option comes from that book, that no card offers its own
 * definition twice over many redraws, and that only the first right answer raises the degree while
 * each wrong one lowers it. PracticeSteps launches the app, switches the book and reads the stored
 * answers.
 */
package cn.braretec.bece.ui.practice.fours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import cn.braretec.bece.AppConfig;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.MainActivity;
import cn.braretec.bece.ui.practice.PracticeSteps;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FourWordsActivityTest {

    /**
     * With matching true this returns the button whose text equals text; with false it returns the
     * first button whose text differs; it fails when no button fits.
     */
    private static RadioButton option(View card, String text, boolean matching) {
        RadioGroup group = card.findViewById(R.id.radioGroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(text) == matching) return button;
        }
        throw new AssertionError(text);
    }

    @Test
    public void pickingTheDefinitionAmongFourRaisesTheWordsDegree() throws Exception {
        FourWordsActivity four = PracticeSteps.open(R.id.btn_pratice_four);
        Bookword word = AppState.todayNewBookwords.get(0);
        View card = PracticeSteps.page(four, 0);
        assertEquals(word.getWord(), ((TextView) card.findViewById(R.id.tv_word)).getText().toString());
        RadioGroup group = card.findViewById(R.id.radioGroup);
        List<String> options = new ArrayList<>();
        for (int i = 0; i < 4; i++) options.add(((RadioButton) group.getChildAt(i)).getText().toString());
        // Four distinct texts show that the four options never repeat a definition.
        assertEquals(4, new HashSet<>(options).size());
        assertEquals("1/10", ((TextView) four.findViewById(R.id.footer_indicator)).getText().toString());

        option(card, word.getWordDef(), true).performClick();
        assertEquals("答对", ShadowToast.getTextOfLatestToast());
        // A single right answer leaves the degree at CORRECT_SCORE.
        assertEquals(AppConfig.CORRECT_SCORE, BookwordRecordDao.getRecord(word).getLearnDegree());
        assertEquals(Arrays.asList("3+"), PracticeSteps.answers(word));
        // a rotation re-creates the cards, which show the same word
        four = PracticeSteps.recreate(four);
        assertNotNull(TestSupport.findText(PracticeSteps.page(four, 0), word.getWord()));
    }

    @Test
    public void afterABookSwitchTheWrongOptionsComeFromTheNewBook() throws Exception {
        // The first session opens the practice, and then switchBook relaunches the app in the same
        // process on book 11000001.
        PracticeSteps.open(R.id.btn_pratice_four);
        MainActivity main = PracticeSteps.switchBook();
        main.findViewById(R.id.btn_pratice_four).performClick();
        RadioGroup group = PracticeSteps.page(TestSupport.startNext(main), 0).findViewById(R.id.radioGroup);
        assertEquals(11000001, AppState.currentBook.getBookid());
        HashSet<String> definitions = new HashSet<>();
        // This collects every definition of the new book, so each of the four options can be
        // checked against it.
        for (Bookword word : BookwordGetDao.bookwords(AppState.currentBook)) definitions.add(word.getWordDef());
        for (int i = 0; i < 4; i++) assertTrue(definitions.contains(((RadioButton) group.getChildAt(i)).getText().toString()));
    }

    @Test
    public void afterTenLearntWordsNoCardOffersItsOwnDefinitionTwice() throws Exception {
        // Words 1 to 10 are stored as learnt earlier, so they come back due for review alongside
        // today's words.
        PracticeSteps.learntEarlier(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        FourWordsActivity four = PracticeSteps.open(R.id.btn_pratice_four);
        int cards = 0;
        for (Fragment fragment : four.getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof CardFragment)) continue;
            // The card's word info is the word and its definition on two lines; the second line is
            // the definition.
            String definition = ((TextView) fragment.getView().findViewById(R.id.word_info)).getText().toString().split("\n")[1];
            RadioGroup group = fragment.getView().findViewById(R.id.radioGroup);
            ArrayList<RadioButton> buttons = new ArrayList<>();
            for (int i = 0; i < 4; i++) buttons.add((RadioButton) group.getChildAt(i));
            // each card view draws its options anew, as when the pager creates it again
            for (int draw = 0; draw < 200; draw++, cards++) {
                ((CardFragment) fragment).setupOptions(buttons);
                int offered = 0;
                for (RadioButton button : buttons) if (button.getText().toString().equals(definition)) offered++;
                // Each redraw must show the card's own definition exactly once.
                assertEquals(definition, 1, offered);
            }
        }
        // At least two cards times 200 redraws give 400, which shows the loop really ran over the
        // cards.
        assertTrue(cards >= 400);
    }

    @Test
    public void onlyTheFirstRightAnswerRaisesTheDegreeAndEveryWrongOneLowersIt() throws Exception {
        FourWordsActivity four = PracticeSteps.open(R.id.btn_pratice_four);
        Bookword word = AppState.todayNewBookwords.get(0);
        View card = PracticeSteps.page(four, 0);
        // A wrong first pick prompts another try.
        option(card, word.getWordDef(), false).performClick();
        assertEquals("再试一次", ShadowToast.getTextOfLatestToast());
        option(card, word.getWordDef(), true).performClick();
        option(card, word.getWordDef(), false).performClick();
        option(card, word.getWordDef(), true).performClick();
        // The second right answer adds nothing, but each of the two wrong ones subtracts: 2 ×
        // WRONG_SCORE + CORRECT_SCORE.
        assertEquals(2 * AppConfig.WRONG_SCORE + AppConfig.CORRECT_SCORE, BookwordRecordDao.getRecord(word).getLearnDegree());
        // All four picks are stored in order, including the repeat right answer.
        assertEquals(Arrays.asList("3-", "3+", "3-", "3+"), PracticeSteps.answers(word));
        // Answers on the first card leave the next word's history untouched.
        assertTrue(PracticeSteps.answers(AppState.todayNewBookwords.get(1)).isEmpty());
    }
}
