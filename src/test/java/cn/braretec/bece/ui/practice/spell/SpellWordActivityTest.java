/*
 * Checks the spelling practice card, where the word is typed out letter by letter and the learner
 * judges whether the spelling shown is right. The test waits for the typing to finish, compares
 * the typed text with the answer, and taps the wrong judgement before the right one. It then
 * checks the score, the answer log and the card shown after the activity is re-created.
 */
package cn.braretec.bece.ui.practice.spell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import cn.braretec.bece.AppConfig;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.practice.PracticeSteps;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpellWordActivityTest {

    @Test
    public void sayingWhetherTheTypedOutSpellingIsRightScoresTheWord() throws Exception {
        SpellWordActivity spell = PracticeSteps.open(R.id.btn_pratice_spell);
        Bookword word = AppState.todayNewBookwords.get(0);
        View card = PracticeSteps.page(spell, 0);
        // Three seconds of idle time let the typer finish, so the shown text is complete before it
        // is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String shown = ((TextView) card.findViewById(R.id.tv_typer)).getText().toString();
        // The typed-out text always matches the word's length; only its letters may differ.
        assertEquals(word.getWord().length(), shown.length());
        assertEquals(word.getWord(), ((TextView) spell.findViewById(R.id.stv_answer)).getText().toString());
        // Whether the shown spelling is the real word decides which button counts as correct:
        // "right" if it matches, "wrong" if not.
        boolean spelt = shown.equals(word.getWord());

        // The incorrect judgement is tapped first and the correct one second, so the record
        // collects exactly one wrong and one correct score.
        card.findViewById(spelt ? R.id.ib_spell_wrong : R.id.ib_spell_right).performClick();
        card.findViewById(spelt ? R.id.ib_spell_right : R.id.ib_spell_wrong).performClick();
        assertEquals(AppConfig.WRONG_SCORE + AppConfig.CORRECT_SCORE, BookwordRecordDao.getRecord(word).getLearnDegree());
        // The log holds the wrong answer followed by the right one, in tap order.
        assertEquals(Arrays.asList("2-", "2+"), PracticeSteps.answers(word));
        // a rotation re-creates the cards, which show the same word
        spell = PracticeSteps.recreate(spell);
        // The re-created card shows the word and its definition on two lines, so rotation keeps
        // the same word.
        assertNotNull(TestSupport.findText(PracticeSteps.page(spell, 0), word.getWord() + "\n" + word.getWordDef()));
    }
}
