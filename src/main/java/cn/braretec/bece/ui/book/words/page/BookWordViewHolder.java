/*
 * Shows one book word in the page list: the word, its definition after a section icon, and its
 * filter status from the stored RecordBookword. Tapping the row opens a word card for the bound
 * word. Tapping the status area opens a choice dialog. The dialog's WordStatusChangeListener
 * changes and saves that same record, then calls updateFilterStatus back on this holder.
 */
package cn.braretec.bece.ui.book.words.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.RecordBookword;
import cn.braretec.bece.view.popup.WordPopups;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level3.text.span.SpannableTextBuilder;

import com.yarolegovich.lovelydialog.LovelyChoiceDialog;

public class BookWordViewHolder extends BaseViewHolder<Bookword> implements View.OnClickListener {

    private TextView wordText;
    private TextView defText;
    private ImageView filterIcon;
    private TextView filterText;
    /**
     * The last bound word, read by onClick; it is reassigned on every bind.
     */
    Bookword word;
    RelativeLayout container;
    RelativeLayout statusLayout;

    public BookWordViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_book_word_page);

        wordText = (TextView) findView(R.id.word);
        defText = (TextView) findView(R.id.word_def);
        filterIcon = (ImageView) findView(R.id.iv_word_filter_status);
        filterText = (TextView) findView(R.id.tv_word_filter_status);
        container = (RelativeLayout) findView(R.id.container);
        statusLayout = (RelativeLayout) findView(R.id.rl_status);
    }

    /**
     * Statuses 0, 1 and 2 each get their own icon and label; any other value clears the icon and
     * shows the generic status label. It runs at bind time and again from WordStatusChangeListener
     * after a save.
     */
    final void updateFilterStatus(RecordBookword curRecordBoookword) {
        switch (curRecordBoookword.getFilterStatus()) {
            case 0:
                filterIcon.setImageResource(R.drawable.ic_word_fliter_status_0);
                filterText.setText(getContext().getText(R.string.word_fliter_status_0));
                break;
            case 1:
                filterIcon.setImageResource(R.drawable.ic_word_fliter_status_1);
                filterText.setText(getContext().getText(R.string.word_fliter_status_1));
                break;
            case 2:
                filterIcon.setImageResource(R.drawable.ic_word_fliter_status_2);
                filterText.setText(getContext().getText(R.string.word_fliter_status_2));
                break;
            default:
                filterIcon.setImageDrawable(null);
                filterText.setText(getContext().getText(R.string.word_fliter_status));
                break;
        }
    }

    @Override
    public void setData(Bookword data) {
        this.word = data;
        // Listeners are set on every bind because holders are reused for other words.
        container.setOnClickListener(this);
        wordText.setText(data.getWord());
        SpannableTextBuilder builder = new SpannableTextBuilder();
        builder.appendImage("_", getContext(), R.drawable.ic_section);
        builder.appendText("\t " + data.getWordDef(), 1);
        defText.setText(builder.build());

        // The record is read once per bind and shared with the dialog listener, which changes this
        // same object before saving it.
        final RecordBookword curRecordBoookword = BookwordRecordDao.getRecord(data);
        updateFilterStatus(curRecordBoookword);
        // The order of this array matters. The selected index is applied as the new status by
        // WordStatusChangeListener, so entries 0 to 2 must line up with its cases.
        final String[] wordStatus = getContext().getResources().getStringArray(R.array.word_fliter_status);
        statusLayout.setOnClickListener(view -> {
            LovelyChoiceDialog statusDialog = new LovelyChoiceDialog(getContext());
            statusDialog.setTopColorRes(R.color.colorPrimary)
                    .setTitle(R.string.title_word_fliter_status_change)
                    .setIcon(R.mipmap.ic_launcher_rounded)
                    .setMessage(R.string.message_word_fliter_status_change)
                    .setItems(wordStatus, new WordStatusChangeListener(BookWordViewHolder.this, curRecordBoookword))
                    .show();
        });
    }

    @Override
    public void onClick(View view) {
        WordPopups.showWordCard(getContext(), view, word, true, true);
    }
}
