/*
 * Checks the sentence cloze screen, which blanks words in a sentence and offers them back as
 * tappable tiles in a flow layout. The open helper starts the screen with a bookword and sentence
 * extras, and each reset draws a new random set of blanks. The fill helper taps tiles in a given
 * order; after the last blank is filled the screen either flags wrong blanks or reports success.
 * Because the blanks are random, several tests repeat rounds to cover many of them.
 */
package cn.braretec.bece.ui.sentence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.model.Bookword;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SentenceClozeTestActivityTest {
    /**
     * The fixture word, whose own sentence and definition feed most tests.
     */
    private final Bookword teacher = TestSupport.defaultBookword("teacher");

    /**
     * The sentence is passed in by the caller, so a test can supply text that does not contain the
     * word, while the definition and audio URL always come from the fixture.
     */
    private SentenceClozeTestActivity open(String sentence) {
        return Robolectric.buildActivity(SentenceClozeTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SentenceClozeTestActivity.class).putExtra("bookword", teacher)
                        .putExtra("sentence", sentence).putExtra("sentenceDef", teacher.getWordSentenceDef())
                        .putExtra("sentenceUrl", teacher.getWordSentenceUrl())).setup().get();
    }

    /**
     * Reset builds the next round on the main looper, so it is idled before the new answers and
     * tiles are read.
     */
    private static void reset(SentenceClozeTestActivity screen) {
        screen.ib_reset.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps, for each word in turn, an unused tile showing it. */
    private static void fill(SentenceClozeTestActivity screen, List<String> words) {
        for (String word : words) {
            for (int i = 0; i < screen.mFlow.getChildCount(); i++) {
                View tile = screen.mFlow.getChildAt(i);
                // A tile's tag holds its word, and a tile that has been used no longer counts as
                // enabled, so duplicate words are filled from separate tiles.
                if (tile.isEnabled() && word.equals(tile.getTag())) {
                    tile.performClick();
                    break;
                }
            }
        }
    }

    @Test
    public void lastBlankChecksTheTilesResetMakesANewClozeAndFlipShowsTheSentence() {
        SentenceClozeTestActivity screen = open(teacher.getWordSentence());
        assertTrue(screen.answers.contains("teacher"));
        while (screen.answers.stream().distinct().count() < 2) reset(screen);
        List<String> wrong = new ArrayList<>(screen.answers);
        // This swaps the first blank with "teacher", or with the second blank if "teacher" is
        // already first; for example, answers [a, teacher, b] become [teacher, a, b].
        Collections.swap(wrong, 0, wrong.indexOf("teacher") == 0 ? 1 : wrong.indexOf("teacher"));
        fill(screen, wrong);
        assertEquals("再检查一遍,红色代表填空错误", ShadowToast.getTextOfLatestToast());
        // The first blank is the one given a wrong word, so its span is marked incorrect.
        assertFalse(screen.clozeHelper.getSpans().get(0).correct);

        reset(screen);
        // A fresh round has one tile per blank.
        assertEquals(screen.answers.size(), screen.mFlow.getChildCount());
        fill(screen, screen.answers);
        assertNotNull(TestSupport.findText(screen.getWindow().getDecorView(), "单句填空正确"));

        // A tap flips the card; the two seconds cover the flip before the faces are checked.
        screen.mCardView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, screen.back_card.getVisibility());
        assertEquals(View.GONE, screen.front_card.getVisibility());
        // The back face shows the full sentence above its definition.
        assertEquals(teacher.getWordSentence() + "\n" + teacher.getWordSentenceDef(), screen.mtv_sentence.getText().toString());
    }

    @Test
    public void easyModeKeepsOneBlankBesideTheWordAndTheTilesInOrder() {
        SentenceClozeTestActivity screen = open(teacher.getWordSentence());
        screen.easyModeCheckBox.performClick();
        // Five rounds check that easy mode holds for new random draws as well as the first one.
        for (int run = 0; run < 5; run++) {
            assertTrue(screen.answers.size() <= 2);
            for (int i = 0; i < screen.answers.size(); i++) {
                // In easy mode tile i carries answer i, so the tiles appear in blank order.
                assertEquals(screen.answers.get(i), screen.mFlow.getChildAt(i).getTag());
            }
            reset(screen);
        }
    }

    /** Without the word in the sentence, a round may blank no token, and one is then picked. */
    @Test
    public void aRoundWithNoBlankBlanksOneWordInItsPlace() {
        // The sentence lacks the word and contains a double space and a lone period; over forty
        // random rounds the period is never blanked, and each blank has exactly one span.
        SentenceClozeTestActivity screen = open("cat  at .");
        for (int run = 0; run < 40; run++) {
            assertEquals(screen.answers.size(), screen.clozeHelper.getSpans().size());
            assertFalse(screen.answers.contains("."));
            reset(screen);
        }
        screen = open("Hello");
        // A one-token sentence always blanks that single token.
        for (int run = 0; run < 20; run++) {
            assertEquals(Collections.singletonList("Hello"), screen.answers);
            reset(screen);
        }
    }
}
