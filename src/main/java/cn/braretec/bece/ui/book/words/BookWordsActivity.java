/*
 * Shows the word screen for the book in AppState.currentBook, titled with that book's name, so
 * currentBook must be set before this activity starts.
 */
package cn.braretec.bece.ui.book.words;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.braretec.bece.AppState;
import cn.braretec.bece.R;
import cn.braretec.bece.ui.BeceActivity;

public class BookWordsActivity extends BeceActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupEnterTransition();
        setContentView(R.layout.activity_book_words);
        // Binding has to follow setContentView so that the toolbar view exists to be found.
        ButterKnife.bind(this);

        setupToolbar(toolbar, AppState.currentBook.getBookName(), "");
    }
}
