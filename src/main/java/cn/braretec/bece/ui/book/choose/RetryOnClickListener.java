package cn.braretec.bece.ui.book.choose;

import android.content.DialogInterface;

/**
 * The button of the "check the network" dialog: tries loading the book list again.
 */
public class RetryOnClickListener implements DialogInterface.OnClickListener {
    private final BookChooseActivity activity;

    public RetryOnClickListener(BookChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onRefresh();
    }
}
