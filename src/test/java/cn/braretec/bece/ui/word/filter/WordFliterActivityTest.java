/*
 * Checks the word filter flow from the home screen's to-learn button with a page size of three.
 * The test marks one card as too easy and restores it through the too-easy dialog, then swipes the
 * three cards, checking the record and filter rows each choice leaves in the database. Finally it
 * taps next and checks that the cloze screen receives the known words first. The helpers read the
 * top card and its word, look up a record by word, and find the first view of a type in a view
 * tree.
 */
package cn.braretec.bece.ui.word.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretec.bece.App;
import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.RecordBookword;
import cn.braretec.bece.db.model.RecordBookwordFilter;
import cn.braretec.bece.ui.MainActivity;
import cn.braretec.bece.ui.clozetest.WordClozeTestActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WordFliterActivityTest {

    private static View topCard(RecyclerView stack) {
        // The top of the stack is the last child, because the stack draws it last.
        return stack.getChildAt(stack.getChildCount() - 1);
    }

    private static String topWord(RecyclerView stack) {
        // The card text holds the word on its first line, with more text below.
        return ((TextView) topCard(stack).findViewById(R.id.word_fliter_if_know)).getText().toString().split("\n")[0];
    }

    /** Swipes the top card sideways by dx and returns its word. */
    public static String swipe(RecyclerView stack, float dx) {
        String word = topWord(stack);
        // A positive dx swipes right and a negative one swipes left.
        TestSupport.swipeTop(stack, dx);
        return word;
    }

    private static RecordBookword record(String word) {
        // Records are found by a linear scan over every stored record; a missing word fails the
        // test.
        for (RecordBookword record : App.liteOrm.query(RecordBookword.class)) {
            if (record.getWord().equals(word)) return record;
        }
        throw new AssertionError("no record of " + word);
    }

    private static List<String> words(List<Bookword> list) {
        List<String> words = new ArrayList<>();
        for (Bookword word : list) words.add(word.getWord());
        return words;
    }

    @Test
    public void learnSortsTodaysWordsStoresEachChoiceAndDrillsKnownWordsFirst() throws Exception {
        TestSupport.startServer();
        // A page size of three limits today's plan, and so the stack, to three cards.
        App.preferences.putInt("SETTINGS_KEY_BOOK_PAGE_SIZE", 3);
        MainActivity main = TestSupport.launchApp();
        find(main.findViewById(R.id.book_to_learn), Button.class).performClick();
        WordFliterActivity filter = TestSupport.startNext(main);
        RecyclerView stack = filter.findViewById(R.id.fliter_rv);
        assertEquals(3, stack.getAdapter().getItemCount());

        String easy = topWord(stack);
        topCard(stack).findViewById(R.id.too_easy).performClick();
        // The too-easy card is removed after an animation, covered by two seconds of idle time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, stack.getAdapter().getItemCount());
        assertEquals(2, record(easy).getWordStatus());
        // Too easy sets both the word status and the filter status to 2.
        assertEquals(2, record(easy).getFilterStatus());

        filter.findViewById(R.id.fab_too_easy).performClick();
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView tooEasy = find(list, ListView.class);
        assertEquals(easy, tooEasy.getItemAtPosition(0));
        tooEasy.performItemClick(tooEasy.getChildAt(0), 0, 0);
        // Picking the word and pressing the dialog's first Button restores it: the card returns,
        // its status goes back to 0 and its done date is cleared.
        find(list, Button.class).performClick();
        TestSupport.settle();
        assertEquals(3, stack.getAdapter().getItemCount());
        assertEquals(0, record(easy).getWordStatus());
        assertEquals("", record(easy).getDoneDate());

        String known1 = swipe(stack, 600);
        String unknown = swipe(stack, -600);
        String known2 = swipe(stack, 600);
        // A right swipe stores filter status 1 and a left swipe stores 0; the unknown word also
        // gets its first learn date.
        assertEquals(1, record(known1).getFilterStatus());
        assertEquals(0, record(unknown).getFilterStatus());
        assertTrue(record(unknown).getLearnDateFirst().length() > 0);
        // Four filter rows match the four choices made: one too-easy tap and three swipes.
        assertEquals(4, App.liteOrm.query(RecordBookwordFilter.class).size());

        filter.findViewById(R.id.fab_next_act).performClick();
        WordClozeTestActivity cloze = TestSupport.startNext(filter);
        assertTrue(filter.isFinishing());
        // Known words come first, latest swipe first, so known2 precedes known1, and the unknown
        // word comes last.
        assertEquals(Arrays.asList(known2, known1, unknown), words(AppState.todayNewBookwords));
        // The cloze screen starts on the first of the three words.
        assertEquals("1/3", ((TextView) cloze.findViewById(R.id.indicator_cloze)).getText().toString());
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that returns the root itself or its first matching descendant, and
        // null when none matches.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
