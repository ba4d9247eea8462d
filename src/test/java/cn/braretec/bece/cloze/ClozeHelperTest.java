/*
 * Binds a bracketed sentence through ClozeHelper into a Robolectric TextView and checks each stage
 * of a blank. Each bracketed word is shown as a run of underscores of the same length, the blanks
 * fill in order, and the answers join with commas. A tap on a shown ClickableSpan reaches the
 * bound listener with that blank's index and span.
 */
package cn.braretec.bece.cloze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClozeHelperTest {
    /**
     * Set by the bound listener when a blank is tapped; tappedIndex starts at -1 so a callback
     * that never arrives fails the index check.
     */
    ClozeSpan tapped;
    int tappedIndex = -1;

    @Test
    public void findsFillsAndReportsBlanks() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        View chip = new View(text.getContext());
        ClozeHelper helper = new ClozeHelper();
        helper.bind((view, index, span) -> {
            tappedIndex = index;
            tapped = span;
        }, text, "I [like] [apples]", false);

        assertEquals(2, helper.getSpans().size());
        assertEquals("I ____ ______", text.getText().toString());
        assertEquals(0, helper.getEmptySpanIndex());
        // fillBlank fills the first empty blank, keeps the given view as that span's tag and
        // returns its index; once every blank is filled it returns -1 and changes nothing.
        assertEquals(0, helper.fillBlank("like", chip));
        assertSame(chip, helper.getSpans().get(0).tag);
        assertEquals(1, helper.getEmptySpanIndex());
        assertEquals(1, helper.fillBlank("pears", chip));
        assertEquals(-1, helper.getEmptySpanIndex());
        assertEquals(-1, helper.fillBlank("more", chip));
        assertEquals("like,pears", helper.getAnswers());

        Spanned shown = (Spanned) text.getText();
        ClickableSpan[] blanks = shown.getSpans(0, shown.length(), ClickableSpan.class);
        blanks[1].onClick(text);
        assertEquals(1, tappedIndex);
        assertSame(helper.getSpans().get(1), tapped);
    }
}
