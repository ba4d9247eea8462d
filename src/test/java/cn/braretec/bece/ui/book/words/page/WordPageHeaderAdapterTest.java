/*
 * Checks the page header adapter built for 25 words at 10 per page: the header bound at position
 * 23 shows page 3 with its range cut off at word 25, not 30.
 */
package cn.braretec.bece.ui.book.words.page;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordPageHeaderAdapterTest {

    @Test
    public void lastPageHeaderEndsAtTheLastWord() {
        Context context = RuntimeEnvironment.getApplication();
        WordPageHeaderAdapter headers = new WordPageHeaderAdapter(context, 25, 10);
        WordPageHeaderAdapter.PageHeaderHolder holder = headers.onCreateHeaderViewHolder(new FrameLayout(context));
        headers.onBindHeaderViewHolder(holder, 23);
        assertEquals("词单: 3 (21-25)", holder.indexText.getText().toString());
        // Positions 20 and 29 are the first and last slots of the third block of ten, so they must
        // share one header id and therefore one header.
        assertEquals(headers.getHeaderId(20), headers.getHeaderId(29));
    }
}
