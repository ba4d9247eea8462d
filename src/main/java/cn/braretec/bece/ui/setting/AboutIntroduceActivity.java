/*
 * Shows the app introduction as Markdown rendered from the bundled asset AppIntroduce.md. The
 * content is styled with the library's GitHub stylesheet and sits under a toolbar titled with the
 * about string, with an up button.
 */
package cn.braretec.bece.ui.setting;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import br.tiagohm.markdownview.MarkdownView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.R;
import cn.braretec.bece.ui.BeceActivity;

public class AboutIntroduceActivity extends BeceActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_introduce);

        // Binding must come after setContentView, so the toolbar field is filled from the inflated
        // layout before setupToolbar reads it.
        ButterKnife.bind(this);
        setupToolbar(toolbar, getString(R.string.menu_app_about), null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MarkdownView markdownView = findViewById(R.id.markdown_view);
        markdownView.addStyleSheet(new br.tiagohm.markdownview.css.styles.Github());
        markdownView.loadMarkdownFromAsset("AppIntroduce.md");
    }
}
