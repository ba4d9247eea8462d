/*
 * Binds one word row on the cloze overview screen: the word, its definition, a reorder handle and
 * a right-or-wrong mark. setData looks up the word's record and uses the exercise history to
 * decide whether the last attempt was wrong. Selection callbacks recolour the row while it is
 * being dragged. playResultAnimation reads the same history again and shows a praise or
 * practise-more label. It needs recordBookword from an earlier setData call.
 */
package cn.braretec.bece.ui.overview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretec.bece.R;
import cn.braretec.bece.db.dao.BookwordExerciseHistoryDao;
import cn.braretec.bece.db.dao.BookwordRecordDao;
import cn.braretec.bece.db.model.Bookword;
import cn.braretec.bece.db.model.RecordBookword;
import cn.braretec.bece.helper.swipe.SwipeItemState;
import cn.braretec.bece.view.RightOrWrongView;
import cn.braretec.bece.view.popup.WordPopups;
import cn.braretec.ui.level1.arecycler.adapter.BaseViewHolder;
import cn.braretec.ui.level3.Colour;
import cn.braretec.ui.level3.LabelTag;

import lib.kit.core.Logger;
import androidx.core.content.ContextCompat;

public class BookwordViewHolder extends BaseViewHolder<Bookword> implements SwipeItemState, View.OnClickListener, RightOrWrongView.CircleListener {
    TextView wordText;
    TextView wordDefText;
    ImageView reorderIcon;
    RelativeLayout container;
    public RelativeLayout reorderContainer;
    RightOrWrongView rightWrongView;
    LabelTag label;
    Bookword bookword;
    RecordBookword recordBookword;

    public BookwordViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_book_unit);
        wordText = findView(R.id.book_word);
        wordDefText = findView(R.id.book_word_def);
        container = findView(R.id.container);
        reorderContainer = findView(R.id.relativeReorder);
        reorderIcon = findView(R.id.ivReorder);
        rightWrongView = findView(R.id.check_right_wrong);
        label = findView(R.id.check_right_wrong_label);
    }

    /**
     * Drag highlight: dark primary background, with the reorder icon tinted white through SRC_IN
     * so only its shape takes the colour.
     */
    @Override
    public void onSelected(Context context) {
        container.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        reorderIcon.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void playResultAnimation() {
        // Depends on setData having run first, because bookword and recordBookword are only set
        // there.
        Logger.log("ViewHolder"," AnimFinish position:"+getDataPosition()+","+bookword.getWord());
        // The history is queried again here, not cached from setData, so the label reflects any
        // attempt recorded since the bind.
        boolean isLastWrong = BookwordExerciseHistoryDao.isExerciseLastWrong(recordBookword.getWord());
        if (isLastWrong) {
            label.setBgColor(Colour.warning());
            label.setText("多练习");
        } else {
            label.setBgColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            label.setText("赞");
        }

        // Made visible before the fade animation is configured, with a one-second duration and a
        // decelerating curve.
        label.setVisibility(View.VISIBLE);

        com.github.florent37.viewanimator.AnimationBuilder animator = com.github.florent37.viewanimator.ViewAnimator.animate(label);
        animator.fadeIn();
        animator.duration(1000);
        animator.decelerate();
    }

    /**
     * Reverses onSelected: white background and a light icon tint.
     */
    @Override
    public void onCleared(Context context) {
        container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        reorderIcon.setColorFilter(ContextCompat.getColor(context, R.color.textlight), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setData(Bookword bookword) {
        this.bookword = bookword;
        wordText.setText(bookword.getWord());
        wordDefText.setText(bookword.getWordDef());

        container.setOnClickListener(this);


        // One record lookup and one history query run on every bind. setRightOrWrong gets true
        // when the last exercise was not wrong.
        recordBookword = BookwordRecordDao.getRecord(bookword);
        boolean isLastWrong = BookwordExerciseHistoryDao.isExerciseLastWrong(recordBookword.getWord());
        rightWrongView.setRightOrWrong(!isLastWrong);
        // The holder itself is the circle listener, so the view's callbacks reach this holder's
        // overrides.
        rightWrongView.setCircleListener(this);
    }



    @Override
    public void onClick(View view) {
        WordPopups.showWordCard(getContext(), view, bookword, true, true);
    }


}
