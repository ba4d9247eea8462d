/*
 * Binds CardFragment's fields to views in the inflated layout by id, and routes clicks on the card
 * view and on the rotate_answer view to onCardClick. Each required lookup fails with the quoted
 * field or method description if the id is absent or the view has another type, so the layout must
 * contain every listed id. ButterKnife.bind in onCreateView creates this binding.
 */
package cn.braretec.bece.ui.dict.collocation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.braretec.bece.R;

public class CardFragment_ViewBinding implements Unbinder {
    public CardFragment_ViewBinding(final CardFragment target, View source) {
        View view;
        // The card view is looked up once and serves both as the mCardView field and as a click
        // source, hence one description naming both.
        view = Utils.findRequiredView(source, R.id.cardView, "field 'mCardView' and method 'onCardClick'");
        target.mCardView = Utils.castView(view, R.id.cardView, "field 'mCardView'", CardView.class);
        // DebouncingOnClickListener drops a click that arrives right after another, before
        // onCardClick's own canFlip check runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCardClick(p0);
            }
        });
        target.front_card = Utils.findRequiredViewAsType(source, R.id.front_card, "field 'front_card'", FrameLayout.class);
        target.back_card = Utils.findRequiredViewAsType(source, R.id.back_card, "field 'back_card'", LinearLayout.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.radio_1 = Utils.findRequiredViewAsType(source, R.id.radio_1, "field 'radio_1'", RadioButton.class);
        target.radio_2 = Utils.findRequiredViewAsType(source, R.id.radio_2, "field 'radio_2'", RadioButton.class);
        target.radio_3 = Utils.findRequiredViewAsType(source, R.id.radio_3, "field 'radio_3'", RadioButton.class);
        target.radio_4 = Utils.findRequiredViewAsType(source, R.id.radio_4, "field 'radio_4'", RadioButton.class);
        target.choose_status = Utils.findRequiredViewAsType(source, R.id.choose_status, "field 'choose_status'", TextView.class);
        target.word_info = Utils.findRequiredViewAsType(source, R.id.word_info, "field 'word_info'", TextView.class);
        // rotate_answer has no field; it is bound only to trigger the same flip as tapping the
        // card.
        view = Utils.findRequiredView(source, R.id.rotate_answer, "method 'onCardClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCardClick(p0);
            }
        });
    }

    // Bound views are left in place.
    @Override
    public void unbind() {
    }
}
