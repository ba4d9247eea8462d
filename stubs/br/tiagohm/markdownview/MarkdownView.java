// Stand-in for br.tiagohm.markdownview.MarkdownView (library MarkdownView): only the members this app calls.
package br.tiagohm.markdownview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import br.tiagohm.markdownview.css.StyleSheet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows markdown as styled text: headings, paragraphs, lists, bold, italic and inline code.
 */
public class MarkdownView extends AppCompatTextView {

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
    }

    public MarkdownView addStyleSheet(StyleSheet styleSheet) {
        styleSheet.applyTo(this);
        return this;
    }

    public void loadMarkdownFromAsset(String path) {
        try (InputStream in = getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Converts only headings, lists, paragraphs, bold, italic and inline code to basic
            // HTML for a TextView, and turns numbered items into bullets. The library's
            // MarkdownView is a WebView that renders full markdown with CSS.
            setText(HtmlCompat.fromHtml(toHtml(out.toString("UTF-8")), HtmlCompat.FROM_HTML_MODE_COMPACT));
        } catch (IOException e) {
            throw new IllegalStateException("markdown asset " + path, e);
        }
    }

    private static String toHtml(String markdown) {
        StringBuilder html = new StringBuilder();
        StringBuilder paragraph = new StringBuilder();
        boolean inList = false;
        for (String raw : markdown.split("\r?\n")) {
            String line = raw.trim();
            boolean item = line.startsWith("- ") || line.startsWith("* ") || line.matches("\\d+\\. .*");
            if (line.isEmpty() || line.startsWith("#") || item) {
                flush(html, paragraph);
            }
            if (!item && inList) {
                html.append("</ul>");
                inList = false;
            }
            if (line.startsWith("#")) {
                int level = Math.min(line.indexOf(' ') > 0 ? line.indexOf(' ') : 1, 6);
                html.append("<h").append(level).append('>').append(inline(line.substring(level).trim()))
                        .append("</h").append(level).append('>');
            } else if (item) {
                if (!inList) {
                    html.append("<ul>");
                    inList = true;
                }
                html.append("<li>").append(inline(line.substring(line.indexOf(' ') + 1))).append("</li>");
            } else if (!line.isEmpty()) {
                paragraph.append(paragraph.length() > 0 ? " " : "").append(line);
            }
        }
        flush(html, paragraph);
        if (inList) {
            html.append("</ul>");
        }
        return html.toString();
    }

    private static void flush(StringBuilder html, StringBuilder paragraph) {
        if (paragraph.length() > 0) {
            html.append("<p>").append(inline(paragraph.toString())).append("</p>");
            paragraph.setLength(0);
        }
    }

    private static String inline(String text) {
        return TextUtils.htmlEncode(text)
                .replaceAll("\\*\\*(.+?)\\*\\*", "<b>$1</b>")
                .replaceAll("\\*(.+?)\\*", "<i>$1</i>")
                .replaceAll("`(.+?)`", "<tt>$1</tt>");
    }
}
