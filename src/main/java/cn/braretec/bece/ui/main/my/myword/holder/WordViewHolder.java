/*
 * Binds one plain word row: the word, plus its definition behind an inline section icon. Tapping
 * the row opens a word card for the word stored by the latest setData call.
 */
package cn.braretec.bece.ui.main.my.myword.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretec.bece.R;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.view.popup.WordPopups;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level3.text.span.SpannableTextBuilder;

public class WordViewHolder extends BaseViewHolder<Bookword> implements View.OnClickListener {
    private TextView wordText;
    private TextView wordDefText;
    RelativeLayout container;
    Bookword bookword;

    public WordViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_my_myword_word);
        wordText = findView(R.id.word);
        wordDefText = findView(R.id.word_def);
        container = findView(R.id.container);
    }

    @Override
    public void setData(Bookword bookword) {
        this.bookword = bookword;
        // The same listener object is set again on each bind; onClick reads the bookword field, so
        // a recycled holder opens the newly bound word.
        container.setOnClickListener(this);
        wordText.setText(bookword.getWord());

        SpannableTextBuilder builder = new SpannableTextBuilder();
        builder.appendImage("_", getContext(), R.drawable.ic_section);
        // Tab and space separate the icon from the definition, which is appended as one text span.
        builder.appendText("\t " + bookword.getWordDef(), 1);
        wordDefText.setText(builder.build());
    }

    @Override
    public void onClick(View view) {
        WordPopups.showWordCard(getContext(), view, bookword, true, true);
    }
}
