// Stand-in for br.tiagohm.markdownview.css.StyleSheet (library MarkdownView): only the members this app calls.
package br.tiagohm.markdownview.css;

import android.widget.TextView;

/**
 * A look for the rendered markdown, applied to the view that shows it.
 */
public abstract class StyleSheet {

    public abstract void applyTo(TextView view);
}
