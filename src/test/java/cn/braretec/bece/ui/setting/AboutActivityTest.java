/*
 * Checks the About screen: its card shows the app name, slogan and introduction and holds rows for
 * sharing, the privacy policy and the introduction. Share and privacy start outside intents, and
 * the introduction opens a screen rendering Markdown text.
 */
package cn.braretec.bece.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import br.tiagohm.markdownview.MarkdownView;
import cn.braretec.bece.R;
import cn.braretec.bece.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutCardShowsTheAppAndItsIntroductionOpensTheMarkdown() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View card = about.findViewById(R.id.about);
        // Each of the three app strings must appear somewhere inside the about card.
        for (int text : new int[] {R.string.app_name, R.string.app_slogan, R.string.app_intro}) {
            assertTrue(TestSupport.findText(card, about.getString(text)) != null);
        }
        TestSupport.findText(card, "Share app").performClick();
        Intent share = shadowOf(about).getNextStartedActivity();
        // Share starts a chooser whose wrapped EXTRA_INTENT is the ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        TestSupport.findText(card, "Privacy Policy").performClick();
        // The privacy policy opens as a view intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());

        TestSupport.findText(card, "Introduce").performClick();
        AboutIntroduceActivity intro = TestSupport.startNext(about);
        MarkdownView markdown = intro.findViewById(R.id.markdown_view);
        // The introduction page renders Markdown that contains this line of the app's description.
        assertTrue(markdown.getText().toString().contains("背词是一个背单词的应用"));
    }
}
