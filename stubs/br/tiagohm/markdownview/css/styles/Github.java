// Stand-in for br.tiagohm.markdownview.css.styles.Github (library MarkdownView): only the members this app calls.
package br.tiagohm.markdownview.css.styles;

import android.graphics.Color;
import android.widget.TextView;

import br.tiagohm.markdownview.css.StyleSheet;

/**
 * GitHub's colours: dark grey text, blue links, relaxed line spacing.
 */
public class Github extends StyleSheet {

    @Override
    public void applyTo(TextView view) {
        view.setTextColor(Color.parseColor("#333333"));
        view.setLinkTextColor(Color.parseColor("#4078c0"));
        view.setLineSpacing(0f, 1.5f);
    }
}
