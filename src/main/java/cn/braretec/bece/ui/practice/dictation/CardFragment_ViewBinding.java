/*
 * Binds CardFragment's fields to views looked up by id in its layout, and fails on any view that
 * is missing or has the wrong type. The card view and the rotate_answer view both get debouncing
 * click listeners that call onCardClick, which is how a flip starts. The submit button is only
 * bound here, and the fragment sets its click listener itself. unbind is empty, so nothing is
 * released.
 */
package cn.braretec.bece.ui.practice.dictation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

public class CardFragment_ViewBinding implements Unbinder {
    public CardFragment_ViewBinding(CardFragment target, View source) {
        // cardView serves both as the mCardView field and as a click target for flipping.
        View view = Utils.findRequiredView(source, R.id.cardView, "field 'mCardView' and method 'onCardClick'");
        target.mCardView = Utils.castView(view, R.id.cardView, "field 'mCardView'", CardView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCardClick(clickedView);
            }
        });
        target.front_card = Utils.findRequiredViewAsType(source, R.id.front_card, "field 'front_card'", FrameLayout.class);
        target.back_card = Utils.findRequiredViewAsType(source, R.id.back_card, "field 'back_card'", LinearLayout.class);

        target.choose_status = Utils.findRequiredViewAsType(source, R.id.choose_status, "field 'choose_status'", TextView.class);
        target.word_info = Utils.findRequiredViewAsType(source, R.id.word_info, "field 'word_info'", TextView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.et_dictation = Utils.findRequiredViewAsType(source, R.id.et_dictation, "field 'et_dictation'", EditText.class);

        // rotate_answer has no field; it is looked up only to attach the flip click.
        Utils.findRequiredView(source, R.id.rotate_answer, "method 'onCardClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCardClick(clickedView);
            }
        });
    }

    public void unbind() {
    }
}
