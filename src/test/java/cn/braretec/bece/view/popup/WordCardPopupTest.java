/*
 * Shows the word card popup for the book's first word over MainActivity and checks each thing the
 * card does. Showing it raises the record's learn degree by one, fills the word, phonetic,
 * definition and sentence fields, and marks the word inside the sentence with a clickable span.
 * The like button records the like, and the sentence player plays the sentence URL under
 * ApiUrls.baseUrl. Each of five tool buttons starts its activity with the word passed either in an
 * extra or in AppState.currentBookword.
 */
package cn.braretec.bece.view.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.api.ApiUrls;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.dao.BookwordGetDao;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.ui.MainActivity;
import cn.braretec.bece.ui.clozetest.WordClozeTestSingleActivity;
import cn.braretec.bece.ui.dict.WordDictActivity;
import cn.braretec.bece.ui.sentence.SentenceClozeTestActivity;
import cn.braretec.bece.ui.sentence.WordSentenceActivity;
import cn.braretec.bece.ui.trans.TransActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WordCardPopupTest {

    @Test
    public void cardShowsTheWordCreditsItStoresLikePlaysAndOpensTheToolsOnIt() throws Exception {
        MainActivity main = TestSupport.launchApp();
        Bookword father = BookwordGetDao.bookwords(AppState.currentBook).get(0);
        // Read before the card is shown, since showing it raises the stored degree.
        int degree = BookwordRecordDao.getRecord(father).getLearnDegree();
        List<DataSource> played = new ArrayList<>();
        // Records every data source the shadow media player is given, so the sentence URL can be
        // compared. Returning a MediaInfo lets the shadow player accept a source it has no other
        // info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });

        WordPopups.showWordCard(main, main.findViewById(android.R.id.content), father, true, true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View card = popup.getContentView();
        assertTrue(popup.isShowing());
        assertEquals(degree + 1, BookwordRecordDao.getRecord(father).getLearnDegree());
        assertEquals("father", ((TextView) card.findViewById(R.id.word)).getText().toString());
        assertEquals(father.getWordPhonetic(), ((TextView) card.findViewById(R.id.word_phonetic)).getText().toString());
        assertEquals(father.getWordDef(), ((TextView) card.findViewById(R.id.word_def)).getText().toString());
        Spanned sentence = (Spanned) ((TextView) card.findViewById(R.id.word_sen)).getText();
        ClickableSpan[] marked = sentence.getSpans(0, sentence.length(), ClickableSpan.class);
        // The first span covers exactly the word within the sentence.
        assertEquals("father", sentence.subSequence(sentence.getSpanStart(marked[0]), sentence.getSpanEnd(marked[0])).toString());

        card.findViewById(R.id.action_word_like).performClick();
        // Reads the word again through the dao to check that the like was recorded.
        assertTrue(BookwordGetDao.bookwords(AppState.currentBook).get(0).isLike());
        card.findViewById(R.id.word_sen_player).performClick();
        assertEquals(DataSource.toDataSource(main, Uri.parse(ApiUrls.baseUrl + father.getWordSentenceUrl())), played.get(0));

        Object[][] buttons = {
                {R.id.cloze_test_it, WordClozeTestSingleActivity.class}, {R.id.bt_trans_it, TransActivity.class},
                {R.id.bt_sentence_clozetest, SentenceClozeTestActivity.class},
                {R.id.btn_more_sentences, WordSentenceActivity.class}, {R.id.more_info, WordDictActivity.class}};
        for (Object[] button : buttons) {
            // Cleared before each click so a word left by the previous button cannot pass the
            // check.
            AppState.currentBookword = null;
            card.findViewById((Integer) button[0]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());
            // Some tools get the word as a serializable extra named bookword and others read
            // AppState.currentBookword, so both paths are accepted.
            Bookword on = next.hasExtra("bookword") ? (Bookword) next.getSerializableExtra("bookword") : AppState.currentBookword;
            assertEquals("father", on.getWord());
        }
    }
}
