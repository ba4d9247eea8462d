/*
 * Connects a CardFragment to its inflated layout. Each view is found by id in source, checked
 * against its expected type and stored in the fragment's field, and clicks on the card and the
 * rotate button are routed to onCardClick. It must run before the fragment touches any of these
 * fields, which is why onCreateView binds before filling the views.
 */
package cn.braretec.bece.ui.practice.fours;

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
    // A required view: if the id is absent this throws, with the field and method names in the
    // message.
    view = Utils.findRequiredView(source, R.id.cardView, "field 'mCardView' and method 'onCardClick'");
    target.mCardView = Utils.castView(view, R.id.cardView, "field 'mCardView'", CardView.class);
    // The debouncing listener drops a click that follows another too quickly, on top of the
    // fragment's own canFlip guard.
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
    target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tv_word'", TextView.class);
    // Only a click handler is bound for this id; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.rotate_answer, "method 'onCardClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardClick(p0);
      }
    });
  }

  /**
   * Clears nothing, so the fragment keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
