/*
 * Looks up the toolbar, footer answer card and pager by id in the activity's content view and
 * assigns them to SpellWordActivity's fields. Each lookup throws if the id is missing or the view
 * has another type.
 */
package cn.braretec.bece.ui.practice.spell;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.braretec.bece.R;
import cn.braretec.bece.ui.practice.FooterAnswerCardView;

public class SpellWordActivity_ViewBinding implements Unbinder {
  public SpellWordActivity_ViewBinding(SpellWordActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

    target.card_footer_answer = Utils.findRequiredViewAsType(source, R.id.card_footer_answer, "field 'card_footer_answer'", FooterAnswerCardView.class);

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  /**
   * Nothing is cleared; the fields stay assigned.
   */
  @Override
  public void unbind() {
  }
}
