/*
 * Assigns CardFragment's bound view fields from the inflated root and routes clicks on the card
 * and on the rotate_answer view to onCardClick. Each lookup throws if the id is missing or the
 * view has another type.
 */
package cn.braretec.bece.ui.practice.spell;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.bece.view.AutoTypeTextView;

public class CardFragment_ViewBinding implements Unbinder {
  public CardFragment_ViewBinding(final CardFragment target, View source) {
    View view;
    // One lookup serves both the mCardView field and its click listener.
    view = Utils.findRequiredView(source, R.id.cardView, "field 'mCardView' and method 'onCardClick'");
    target.mCardView = Utils.castView(view, R.id.cardView, "field 'mCardView'", CardView.class);
    // DebouncingOnClickListener drops clicks that follow in quick succession, on top of the
    // canFlip guard in the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardClick(p0);
      }
    });
    target.front_card = Utils.findRequiredViewAsType(source, R.id.front_card, "field 'front_card'", FrameLayout.class);
    target.back_card = Utils.findRequiredViewAsType(source, R.id.back_card, "field 'back_card'", LinearLayout.class);
    target.choose_status = Utils.findRequiredViewAsType(source, R.id.choose_status, "field 'choose_status'", TextView.class);
    target.word_info = Utils.findRequiredViewAsType(source, R.id.word_info, "field 'word_info'", TextView.class);
    target.tv_typer = Utils.findRequiredViewAsType(source, R.id.tv_typer, "field 'tv_typer'", AutoTypeTextView.class);
    target.ib_spell_right = Utils.findRequiredViewAsType(source, R.id.ib_spell_right, "field 'ib_spell_right'", ImageButton.class);
    target.ib_spell_wrong = Utils.findRequiredViewAsType(source, R.id.ib_spell_wrong, "field 'ib_spell_wrong'", ImageButton.class);
    // rotate_answer is not stored in a field; only its click is routed, so tapping it flips the
    // card just like tapping the card.
    view = Utils.findRequiredView(source, R.id.rotate_answer, "method 'onCardClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardClick(p0);
      }
    });
  }

  /**
   * Nothing is released; fields and listeners stay set.
   */
  @Override
  public void unbind() {
  }
}
