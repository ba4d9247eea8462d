/*
 * Offers the tooEasyWords list in a multi-choice dialog. Each word the user checks gets its card
 * back through addCardForWord, then leaves the list. With the list empty, a warning shows instead
 * of the dialog.
 */
package cn.braretec.bece.ui.word;

import android.view.View;

import cn.braretec.bece.R;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.helper.AlertHelper;

import com.yarolegovich.lovelydialog.LovelyChoiceDialog;

import java.util.ArrayList;

/**
 * The "too easy" button: lists the words marked too easy; the ones checked go back on the stack.
 */
class TooEasyClickListener implements View.OnClickListener {
    private final WordFliterActivity activity;

    TooEasyClickListener(WordFliterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.tooEasyWords.isEmpty()) {
            AlertHelper.showAlert(activity, "注意", "没有\"太简单\"的词", 5, R.drawable.ic_warning_white_24dp);
            return;
        }
        // Labels follow list order, so each dialog position maps straight back to
        // tooEasyWords.get(position).
        String[] words = new String[activity.tooEasyWords.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = activity.tooEasyWords.get(i).getWord();
        }
        new LovelyChoiceDialog(activity, R.style.CheckBoxTintTheme)
                .setTopColorRes(R.color.colorPrimary)
                .setTitle("太简单的词 - 选中以恢复正常状态")
                .setIcon(R.mipmap.ic_launcher_rounded)
                .setItemsMultiChoice(words, (positions, items) -> {
                    // Checked words are gathered first and removed after the loop; removing inside
                    // it would shift the positions still to be read, e.g. checking 0 and 2 of [a,
                    // b, c] must give a and c.
                    ArrayList<Bookword> restored = new ArrayList<>();
                    for (int position : positions) {
                        Bookword bookword = activity.tooEasyWords.get(position);
                        activity.addCardForWord(bookword);
                        restored.add(bookword);
                    }
                    // removeAll goes by Bookword equality, meaning bookid plus wid, so every copy
                    // of a restored word in the list is dropped.
                    activity.tooEasyWords.removeAll(restored);
                    // One refresh after all restored cards are added.
                    activity.cardAdapter.notifyDataSetChanged();
                })
                .setConfirmButtonText("OK")
                .show();
    }
}
