/*
 * Walks the first two pages of the four-options practice and checks the answer footer on each one.
 * On arrival a page shows its indicator and definition and plays the word's audio; the footer can
 * replay it, flips on a tap to show the word with its definition, and stores a like before the
 * pager moves on. Audio is observed through PracticeSteps.played, which records each source the
 * shadow media player receives.
 */
package cn.braretec.bece.ui.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.practice.fours.FourWordsActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FooterAnswerCardViewTest {

    private static String text(View footer, int id) {
        return ((TextView) footer.findViewById(id)).getText().toString();
    }

    private static void idle(int seconds) {
        // This advances the main looper's clock, so delayed tasks such as animations and timed
        // reveals run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void footerPlaysLikesAndFlipsOnEachWord() throws Exception {
        FourWordsActivity four = PracticeSteps.open(R.id.btn_pratice_four);
        View footer = four.findViewById(R.id.card_footer_answer);
        for (int page = 0; page < 2; page++) {
            Bookword word = AppState.todayNewBookwords.get(page);
            // The expected source is built from the base URL and the word's phonetic path, so it
            // can be compared with what the player received.
            DataSource audio = DataSource.toDataSource(four, Uri.parse(ApiUrls.baseUrl + word.getWordPhoneticUrl()));
            // The indicator is page + 1 over 10, so it reads 1/10 and then 2/10.
            assertEquals(page + 1 + "/10", text(footer, R.id.footer_indicator));
            assertEquals(word.getWordDef(), text(footer, R.id.stv_answer));
            assertEquals(View.VISIBLE, footer.findViewById(R.id.footer_1).getVisibility());
            // Arriving on the page played this word's audio last.
            assertEquals(audio, PracticeSteps.played.get(PracticeSteps.played.size() - 1));
            // After two seconds the replay button is expected to be on screen.
            idle(2);
            int plays = PracticeSteps.played.size();
            assertTrue(footer.findViewById(R.id.word_phonetic_player).isShown());
            footer.findViewById(R.id.word_phonetic_player).performClick();
            assertEquals(plays + 1, PracticeSteps.played.size());

            footer.findViewById(R.id.footer).performClick();
            // Three seconds let the flip finish before the sides are checked.
            idle(3);
            assertEquals(View.VISIBLE, footer.findViewById(R.id.footer_0).getVisibility());
            assertEquals(View.GONE, footer.findViewById(R.id.footer_1).getVisibility());
            assertEquals(word.getWord() + "\n" + word.getWordDef(), text(footer, R.id.tv_word_info));
            footer.findViewById(R.id.word_like).performClick();
            // The book's words are looked up by wid − 1, so the stored like is read for this very
            // word.
            assertTrue(BookwordGetDao.bookwords(AppState.currentBook).get(word.getWid() - 1).isLike());
            idle(2);

            ((ViewPager) four.findViewById(R.id.viewPager)).setCurrentItem(page + 1);
            // Settling lets the next page bind and play its audio before the next pass checks it.
            TestSupport.settle();
        }
    }
}
