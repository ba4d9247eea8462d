/*
 * Binds one word row in a list of liked words: it shows the word and its definition, and a
 * checkbox that toggles and saves the word's liked flag. setData runs on each bind and repoints
 * the click target, text and checkbox listener at the new Bookword. A tap on the row opens a word
 * card for the last bound word.
 */
package cn.braretec.bece.ui.main.my.myword.holder;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretec.bece.App;
import cn.braretec.bece.R;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.view.popup.WordPopups;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level3.text.span.SpannableTextBuilder;

public class LikedWordViewHolder extends BaseViewHolder<Bookword> implements View.OnClickListener {
    private CheckBox likeCheckBox;
    private TextView wordText;
    private TextView wordDefText;
    RelativeLayout container;
    Bookword bookword;

    public LikedWordViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_my_myword_liked);
        likeCheckBox = findView(R.id.action_word_like);
        wordText = findView(R.id.word);
        wordDefText = findView(R.id.word_def);
        container = findView(R.id.container);
    }

    @Override
    public void setData(Bookword bookword) {
        // Logs the adapter data position on every bind, so scrolling writes one line per row
        // shown.
        Log.i("ViewHolder", "position" + getDataPosition());
        this.bookword = bookword;
        container.setOnClickListener(this);
        wordText.setText(bookword.getWord());
        SpannableTextBuilder builder = new SpannableTextBuilder();
        // The definition line starts with an inline section icon, followed by a tab and the
        // definition text, built as a single spannable.
        builder.appendImage("_", getContext(), R.drawable.ic_section);
        builder.appendText("\t" + bookword.getWordDef(), 1);
        wordDefText.setText(builder.build());

        // The previous row's listener goes before the stored value is set, and each bind attaches
        // a new one, so a toggle saves the word this holder currently shows.
        likeCheckBox.setOnCheckedChangeListener(null);
        likeCheckBox.setChecked(bookword.isLike());
        likeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Changes the bound Bookword in place and then persists it through the app-wide
                // LiteOrm instance, so the list item and the stored row agree.
                bookword.setLike(isChecked);
                App.liteOrm.save(bookword);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Uses the field set in setData, so the card always shows the word this holder was last
        // bound to.
        WordPopups.showWordCard(getContext(), view, bookword, true, true);
    }
}
